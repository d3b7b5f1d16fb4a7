package com.tools.app.request;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public abstract class BaseRequestManager {
    /**
     * MainScope runs on the main dispatcher with a supervisor job, so one failing child does not
     * cancel the others.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private final List<Job> pendingJobs = new ArrayList<Job>();


    /**
     * Empty default hook; subclasses override it only when they hold resettable state.
     */
    public void onReset() {
    }


    /**
     * Cancels only the jobs added to pendingJobs; the scope stays active, so new work can still be
     * launched.
     */
    public final void cancelAll() {
        Iterator<Job> it = this.pendingJobs.iterator();
        while (it.hasNext()) {
            Job.DefaultImpls.cancel$default(it.next(), null, 1, null);
        }
        this.pendingJobs.clear();
    }


    /**
     * Subclasses are expected to add launched jobs to getPendingJobs so that cancelAll reaches
     * them.
     */
    public abstract void uploadImage(Uri imageUri, String fromLang, String toLang, String identifier, final BaseResultCallback callback);

    public abstract void translateText(String text, CancelableRequest callback);

    public abstract Object checkAvailable(String input, Continuation<? super Boolean> continuation);

    public abstract void translateDocument(String input, String fromLang, String toLang, SuccessCallback successCallback);

    public abstract void recognizeImage(String input, String fromLang, String toLang, ErrorCallback errorCallback);

    public abstract void release();

    public abstract void synthesizeSpeech(String input, String fromLang, String toLang, SynthesizeCallback synthesizeCallback);

    public abstract void recognizeSpeech(String input, String fromLang, String toLang, RecognizeCallback recognizeCallback);


    public final CoroutineScope getScope() {
        return this.scope;
    }

    public final List<Job> getPendingJobs() {
        return this.pendingJobs;
    }
}
