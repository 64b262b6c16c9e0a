/*
 * Shows and hides a ProgressDialog; the three showProgress overloads take no message, a
 * CharSequence or a string resource id, and each returns the dialog.
 */
package interf;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;

/**
 * 进度条
 */
public interface ProgressController {

    ProgressDialog showProgress();

    ProgressDialog showProgress(CharSequence message);

    ProgressDialog showProgress(@StringRes int messageId);

    void hideProgress();
}
