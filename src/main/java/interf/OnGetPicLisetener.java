package interf;

/**
 * 获取图片结果
 */

public interface OnGetPicLisetener {
    //成功
    void onGetPic();
}
