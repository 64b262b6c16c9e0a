package interf;

/**
 * 获取当前车道线结构化参数回调
 */

public interface ForkLiftLineParamCallback {
        /**
         * 获取车道线结构化参数
         */
      void onSuccess(int leftC0,int leftC1,int rightC1);

    /**
     * 获取车道线结构化参数失败
     */
      void onFail(int eroo);
}
