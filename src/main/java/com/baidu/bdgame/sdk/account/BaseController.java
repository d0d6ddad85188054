/*
 * Gives each page one lifecycle: the host calls attach, which stores the bundle, builds the view
 * and wires it, in that order. The page reaches its host Activity through the shared ViewContext,
 * and one lazily made dialog serves every loading and waiting call.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A page of the SDK, shown by its ViewContext. A page builds its view in buildView (or
 * createView, which buildView calls unless overridden) and wires it in bindEvents. It has one
 * loading dialog, shown and hidden under several names, which also makes it a PaymentHost.
 */
public abstract class BaseController implements PaymentHost {

    private final ViewContext viewContext;

    private Bundle bundle;

    private View view;

    /**
     * Created on first use and kept afterwards, so every show reuses the same dialog.
     */
    private ProgressDialog loadingDialog;

    public BaseController(ViewContext viewContext) {
        this.viewContext = viewContext;
    }

    /**
     * Called by the host: builds and wires the page's view for the given bundle.
     */
    public View attach(Activity activity, Bundle bundle) {
        // Stored first, so buildView and bindEvents can already read getBundle.
        this.bundle = bundle;
        view = buildView(activity);
        // Receives whatever buildView returned; with the default createView that is null, so an
        // override of bindEvents that touches the view also needs createView.
        bindEvents(activity, view);
        return view;
    }

    protected View buildView(Activity activity) {
        return createView(activity);
    }

    protected View createView(Activity activity) {
        return null;
    }

    protected void bindEvents(Activity activity, View view) {
    }

    @Override
    public Context getContext() {
        return viewContext.getHostContext();
    }

    public Activity getActivity() {
        // Casts the host context, so it throws ClassCastException unless the ViewContext's host is
        // an Activity.
        return (Activity) viewContext.getHostContext();
    }

    public ViewContext getViewContext() {
        return viewContext;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void startController(BaseController controller, Bundle bundle) {
        viewContext.showController(controller, bundle);
    }

    public void close() {
        close(null);
    }

    /**
     * Closes the page and its host; a result, when given, becomes the host's result.
     */
    public void close(Intent result) {
        // Dismissed before finish, so the dialog is not left showing on a finishing Activity.
        hideLoading();
        // Without a result, the Activity's result is left as it was.
        if (result != null) {
            getActivity().setResult(Activity.RESULT_OK, result);
        }
        getActivity().finish();
    }

    /**
     * A tap on the page's submit button, when the button is enabled.
     */
    public SubmitHandler getSubmitHandler() {
        return new SubmitHandler() {

            @Override
            public void submit() {
                // Looked up at tap time, so attach must already have run; a missing or disabled
                // button makes the tap do nothing.
                View button = view.findViewById(ResourceUtil.getId(getContext(), "btn_submit"));
                if (button != null && button.isEnabled()) {
                    button.performClick();
                }
            }
        };
    }

    /**
     * Shows the loading dialog with the message, or with none for null.
     */
    public void setLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the back key cannot dismiss it; only hideLoading or close do.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        // If the dialog already shows, only its message changes, so repeated calls do not stack
        // dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(int messageId) {
        setLoadingMessage(getContext().getString(messageId));
    }

    public void showLoadingDialog(int messageId) {
        showLoading(messageId);
    }

    public void hideLoading() {
        // Does nothing before the first show or when already hidden; the dialog object is kept for
        // reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showWaiting() {
        // Waiting is the loading dialog with no message.
        setLoadingMessage(null);
    }

    @Override
    public void hideWaiting() {
        hideLoading();
    }
}
