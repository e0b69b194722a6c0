/*
 * Obtains a signature for an outgoing message from the sign connection created by
 * ConnectionFactory. getSignData writes the header-plus-body text in the given encoding and reads
 * the reply. It keeps only the <sign> element, which callers then append to the message.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.api;

import java.io.InputStream;
import java.io.OutputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 签名服务
 */
public class SignService {

	private static EBGLogger logger = EBGLogger.getInstance().getLogger(SignService.class);

	/**
	 * 签名
	 * @param params       包头 + 包体
	 * @param encoding     字符编码
	 * @return 签名串
	 * @throws EBServiceException
	 */
	public static String getSignData(String params, String encoding) throws EBServiceException {
        // A null message fails at once, before any connection is opened.
        if( params == null ){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败,签名响应内容为空", "SignService_0", "ebg-aqap-banks-czccb-dc"));
        }
		String signData = "";
		try {
			ConnectionFactory factory = ConnectionFactory.getInstanceAutoInit();
			factory.setHttpHeader("Content-Type", "INFOSEC_SIGN/1.0");
			IConnection connection = factory.createSignConnection();
			connection.openConnection();
			try (OutputStream os = connection.getOutputStream()){
				IOUtils.sendFully(os, params, encoding);
				try (InputStream is = connection.getInputStream()) {
					signData = IOUtils.readFully(is);
					// Keeps the text from the opening <sign> through the closing </sign>, since 7
					// is the length of "</sign>". If either tag is absent, indexOf returns -1 and
					// substring throws, which ends as a signing failure.
					signData = signData.substring(signData.indexOf("<sign>"), signData.indexOf("</sign>") + 7);
					// Line breaks inside the signature are dropped before it is returned.
					signData = signData.replace("\n", "");
				} catch (Exception e) {
					logger.error("签名异常："+e);
					throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%s签名失败",
							"SignService_2", "ebg-aqap-banks-czccb-dc"),e.toString()));
				}
			} catch (Exception e) {
				logger.error("签名异常："+e);
				throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%s签名失败",
						"SignService_2", "ebg-aqap-banks-czccb-dc"),e.toString()));
			}
		} catch (Exception e) {
			logger.error("签名异常："+e);
			throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%s签名失败",
					"SignService_2", "ebg-aqap-banks-czccb-dc"),e.toString()));
		}
		return signData;
	}
}
