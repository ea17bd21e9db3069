package com.jallator.bbc.specificfunction;

/**
 * Page number and card code are both passed as strings.
 */
public interface PointCardSearchPresenter {
    /**
     * 搜索卡信息
     *
     * @param pageNo
     * @param cardCode
     */
    void searchCardInfo(String pageNo, String cardCode);
}
