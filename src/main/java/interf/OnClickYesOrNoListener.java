/*
 * Callback reporting a yes-or-no choice as one boolean argument.
 */
package interf;

/**
 * 点击选择YesOrNO回调
 *
 */

public interface OnClickYesOrNoListener {
    void isyes(boolean isyes);
}
