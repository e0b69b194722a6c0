// Stand-in for the host platform's detail sequence creator type.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
