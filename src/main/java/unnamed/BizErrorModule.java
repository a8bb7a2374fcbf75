/*
 * Plain holder of one error report's fields, all public and unset until a caller fills them;
 * extras carries free key-value pairs.
 */
package unnamed;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;

import java.util.Map;

/**
 * One business error record for the error reporter.
 */
public class BizErrorModule {
    public String businessType;
    public AggregationType aggregationType;
    public String exceptionId;
    public String exceptionCode;
    public String date;
    public String scene;
    public String systemInfo;
    public String detail;
    public Map<String, String> extras;
    public Thread thread;
}
