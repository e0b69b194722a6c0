// Stand-in for the host platform's connections to the bank, set up from the current context: the
// version's exchange protocol, charset and time-out, and the login values ip, exchangePort,
// signProtocol and signPort.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class ConnectionFactory {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ConnectionFactory.class);

    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public static ConnectionFactory getInstanceAutoInit() {
        return new ConnectionFactory();
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    /** An HTTP POST to signProtocol://ip:signPort/. */
    public IConnection createSignConnection() {
        EBContext context = EBContext.getContext();
        String url = context.getBankParameter("signProtocol").toLowerCase() + "://" + context.getBankParameter("ip")
                + ":" + context.getBankParameter("signPort") + "/";
        int timeOut = timeOutMillis();
        return new IConnection() {
            private HttpURLConnection connection;

            @Override
            public void openConnection() throws IOException {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(timeOut);
                connection.setReadTimeout(timeOut);
                httpHeaders.forEach(connection::setRequestProperty);
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return connection.getOutputStream();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }
        };
    }

    /**
     * Sends the message to ip:exchangePort and returns the whole reply; the bank closes the
     * connection after it.
     */
    public String exchange(String message) {
        EBContext context = EBContext.getContext();
        FBEMetaDataTemplate metaData = context.getMetaData();
        if (!"TCP".equalsIgnoreCase(metaData.getExchangeProtocol())) {
            throw EBExceiptionUtil.serviceException("unsupported exchange protocol " + metaData.getExchangeProtocol());
        }
        String address = context.getBankParameter("ip") + ":" + context.getBankParameter("exchangePort");
        int timeOut = timeOutMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(context.getBankParameter("ip"),
                    Integer.parseInt(context.getBankParameter("exchangePort"))), timeOut);
            socket.setSoTimeout(timeOut);
            IOUtils.sendFully(socket.getOutputStream(), message, metaData.getCharSet());
            String reply = IOUtils.readFully(socket.getInputStream());
            if (!context.isRemoveWriteResponseLog()) {
                logger.info("response from " + address + ":\n" + reply);
            }
            return reply;
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("exchange with " + address + " failed: " + e, e);
        }
    }

    private static int timeOutMillis() {
        return EBContext.getContext().getMetaData().getTimeOut() * 60 * 1000;
    }
}
