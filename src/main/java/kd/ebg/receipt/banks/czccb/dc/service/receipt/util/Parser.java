/*
 * Reads the result code and message from a bank response laid out as a five-character prefix, then
 * a pipe-separated header ending in '#', then XML. The header's first field decides where the code
 * comes from. "CCCCCC" takes the message from the header; any other non-"000000" code is replaced
 * by retCode and retMessage from the XML; and "000000" is returned as is.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {

    /**
     * 解析交易响应结果
     * @param rspStr
     * @return
     * @throws EBServiceException
     */
    public static BankResponse parseResponse(String rspStr) throws EBServiceException {
        int index = rspStr.indexOf("#");
        // Skips the five-character prefix. '|' is swapped for another character before split
        // because split takes a regular expression, in which a lone '|' matches the empty string.
        // A response without '#' makes substring throw before any check.
        String resp = rspStr.substring(5, index).replace("|", "\uffe5");
        String str[] = resp.split("\uffe5");
        BankResponse bankResponse = new BankResponse();
        EBGLogger logger = EBGLogger.getInstance().getLogger(Parser.class);

        for(int i=0; i<str.length; i++){
            logger.info("str["+i+"]："+str[i]);
        }
        if ("CCCCCC".equalsIgnoreCase(str[0])) {
            try {
                // A header holding only the code leaves str[1] out of range, which ends as a parse
                // failure.
                String retMessage = str[1];
                bankResponse.setResponseCode(str[0]);
                bankResponse.setResponseMessage(retMessage);
                return bankResponse;
            }catch (Exception e){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析报文失败", "Parser_0", "ebg-receipt-banks-czccb-dc"), e);
            }
        }else if(!"000000".equalsIgnoreCase(str[0])){
            String body = rspStr.substring(index + 1, rspStr.length());
            try {
                /**
                 * 1 根节点BankData
                 */
                Element bankData = JDomUtils.string2Root(body, "UTF-8");

                /**
                 * 2 二级节点opRep
                 */
                Element opRep = bankData.getChild("opRep");

                /**
                 * 3 三级节点opResult
                 */
                Element opResult = opRep.getChild("opResult");

                /**
                 * 4 自报文内四级节点  retCode
                 */
                String retCode = opResult.getChildTextTrim("retCode");
                /**
                 * 4 自报文内四级节点  retMessage
                 */
                String retMessage = opResult.getChildTextTrim("retMessage");
                // For these codes the XML values replace the header code, so the caller sees the
                // bank's retCode.
                bankResponse.setResponseCode(retCode);
                bankResponse.setResponseMessage(retMessage);
            }catch (Exception e){
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析报文失败", "Parser_0", "ebg-receipt-banks-czccb-dc"), e);
            }

        }else {
            bankResponse.setResponseCode(str[0]);
        }
        return bankResponse;
    }
}
