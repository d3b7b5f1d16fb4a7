// Stand-in for androidx.viewbinding (ViewBinding), which the registry serves only as part of the
// Android Gradle plugin's data binding: the interface that every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
