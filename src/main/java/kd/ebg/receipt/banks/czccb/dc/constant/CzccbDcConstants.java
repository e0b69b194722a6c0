/*
 * Constants shared by this version: interface codes, the version id and its localized name, the
 * "_" file-name separator, a "|" separator and the GBK charset.
 */
package kd.ebg.receipt.banks.czccb.dc.constant;

import kd.bos.dataentity.resource.ResManager;

public interface CzccbDcConstants {

    /**
     * 接口编号
     */
    String CBE010102="CBE010102";
    String CBE030108="CBE030108";

    String VERSION_ID = "CZCCB_DC";
    String VERSION_NAME = ResManager.loadKDString("沧州银行直连版", "CzccbDcConstants_0", "ebg-receipt-banks-czccb-dc");
    String RECEIPTSEPERATOR = "_";
    String SEPARATOR="|";
    String ENCODING="GBK";


}
