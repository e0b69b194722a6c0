package kd.ebg.receipt.banks.czccb.dc.constant;

import kd.bos.dataentity.resource.ResManager;

public interface CzccbDcConstants {

    /**
     * 接口编号
     */
    String CBE010102="CBE010102";
    String CBE030108="CBE030108";

    /**
     * This id is also hard-coded as "CZCCB_DC" in the fetch-list service and in the file parser.
     */
    String VERSION_ID = "CZCCB_DC";
    String VERSION_NAME = ResManager.loadKDString("沧州银行直连版", "CzccbDcConstants_0", "ebg-receipt-banks-czccb-dc", new Object[0]);
    /**
     * Must equal the parser's split string.
     */
    String RECEIPTSEPERATOR = "_";
    String SEPARATOR="|";
    String ENCODING="GBK";


}
