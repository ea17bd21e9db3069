/*
 * Callback interface through which a point-card search result is handed to the screen.
 */
package com.jallator.bbc.specificfunction;

public interface PointCardSearchView {
    /**
     * 展示数据
     *
     * @param response
     */
    void initData(PointCardBean response);
}
