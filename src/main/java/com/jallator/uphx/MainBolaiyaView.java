/*
 * View callback that receives the data produced by the upgrade check.
 */
package com.jallator.uphx;

import com.ody.p2p.UpGradeBean;
import com.ody.p2p.base.BaseView;

public interface MainBolaiyaView extends BaseView {
    void Upgrade(UpGradeBean.Data data);
}
