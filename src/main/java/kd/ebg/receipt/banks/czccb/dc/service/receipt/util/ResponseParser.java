/*
 * Extracts the Base64-encoded PDF text from an XML receipt response.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class ResponseParser {

    private static EBGLogger log = EBGLogger.getInstance().getLogger(ResponseParser.class);

    /**
     * Parses the response as UTF-8 and walks root > opRep > opResult > list > row. It returns the
     * text of pdfStrBase64 without decoding it.
     */
    public static String receiptParser(String response) {

        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        Element opRep = JDomUtils.getUnNullChildElement(root, "opRep");
        Element opResult = JDomUtils.getUnNullChildElement(opRep, "opResult");
        Element list = JDomUtils.getUnNullChildElement(opResult, "list");
        Element row = JDomUtils.getUnNullChildElement(list, "row");
        return JDomUtils.getUnNullChildText(row, "pdfStrBase64");
    }
}
