// Stand-in for the receipt module's logger: the same as the platform's.
package kd.ebg.receipt.common.framework.frame;

import java.util.logging.Logger;

public class EBGLogger extends kd.ebg.egf.common.log.EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(Logger.getGlobal());

    private EBGLogger(Logger logger) {
        super(logger);
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    @Override
    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }
}
