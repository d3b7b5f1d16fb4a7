/*
 * Wraps the PDF fragment layout and exposes its PDFView. inflate builds the tree, and bind looks
 * the viewer up with findViewById across the root and its descendants.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.github.barteksc.pdfviewer.PDFView;
import androidx.viewbinding.ViewBinding;
import com.tools.app.R;

/** Hand-written ViewBinding of R.layout.pdf_fragment. */
public final class PdfFragmentBinding implements ViewBinding {
    private final View rootView;
    public final PDFView pdfView;

    private PdfFragmentBinding(View rootView) {
        this.rootView = rootView;
        // No check follows, so when the id is absent pdfView stays null instead of failing here.
        pdfView = rootView.findViewById(R.id.pdf_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PdfFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PdfFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent; otherwise parent only supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.pdf_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PdfFragmentBinding bind(View rootView) {
        return new PdfFragmentBinding(rootView);
    }
}
