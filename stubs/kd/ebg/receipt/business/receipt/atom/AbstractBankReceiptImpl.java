// Stand-in for the receipt module's receipt query: pack, exchange with the bank, parse.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankService {
    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String response);

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        return parse(request, ConnectionFactory.getInstanceAutoInit().exchange(pack(request)));
    }
}
