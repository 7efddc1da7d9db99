package com.evnoren.rulesclient.log;

import com.evnoren.rulesclient.NumericMode;

import java.text.MessageFormat;
import java.util.Calendar;

/**
 * 
 * 规则执行事件
 * 
 *
 */
public class RuleExecuteEvent {
	public String userId;
	public String applicationId;
	public String rule;
	public int codeType;
	public String date;
	public String resultCode;
	public String errorCode;
	public String errorMessage;

    public String startDT;

    public String endDT;

    public Object inputItems;

    public Object outputItems;
    
    public Object ruleTrace;
    public Object loggingInfo;
    public NumericMode nm;

	/**
	 * 
	 * @param userId
	 *            用户账号
	 * @param applicationId
	 *            应用id
	 * @param rule
	 *            规则
	 * @param codeType
	 *            代码类型
	 * @param date
	 *            日期
	 * @param resultCode
	 *            返回代码
	 * @param errorcode
	 *            错误代码
	 * @param errorMessage
	 *            错误信息
	 * @param startDT
	 *            开始时间
	 * @param endDT
	 *            结束时间
	 * @param inputItems
	 *            输入
	 * @param outputItems
	 *            输出
	 */
	public RuleExecuteEvent(String userId, String applicationId, String rule, int codeType, String date,
			String resultCode, String errorcode, String errorMessage, String startDT, String endDT, Object inputItems,
                        Object outputItems, NumericMode nm) {
		super();
		this.userId = userId;
		this.applicationId = applicationId;
		this.rule = rule;
		this.codeType = codeType;
        // Reads the startDT parameter, not the field, so the fallback works even though the field
        // is assigned further down.
        this.date = covertDate(startDT, date);
		this.resultCode = resultCode;
		this.errorCode = errorcode;
		this.errorMessage = errorMessage;
		this.startDT = startDT;
		this.endDT = endDT;
		this.inputItems = inputItems;
		this.outputItems = outputItems;
                // This constructor always leaves ruleTrace and loggingInfo null.
                this.ruleTrace = null;
                this.loggingInfo = null;
                this.nm = nm;
	}
        
        /**
	 * 
	 * @param userId
	 *            用户账号
	 * @param applicationId
	 *            应用id
	 * @param rule
	 *            规则
	 * @param codeType
	 *            代码类型
	 * @param date
	 *            日期
	 * @param resultCode
	 *            返回代码
	 * @param errorcode
	 *            错误代码
	 * @param errorMessage
	 *            错误信息
	 * @param startDT
	 *            开始时间
	 * @param endDT
	 *            结束时间
	 * @param inputItems
	 *            输入
	 * @param outputItems
	 *            输出
         * @param loggingInfo
         *            用于提供额外的处理信息
	 */
	public RuleExecuteEvent(String userId, String applicationId, String rule, int codeType, String date,
			String resultCode, String errorcode, String errorMessage, String startDT, String endDT, Object inputItems,
                        Object outputItems, Object loggingInfo, NumericMode nm) {
		super();
		this.userId = userId;
		this.applicationId = applicationId;
		this.rule = rule;
		this.codeType = codeType;
        this.date = covertDate(startDT, date);
		this.resultCode = resultCode;
		this.errorCode = errorcode;
		this.errorMessage = errorMessage;
		this.startDT = startDT;
		this.endDT = endDT;
		this.inputItems = inputItems;
		this.outputItems = outputItems;
                // ruleTrace always stays null in this constructor.
                this.ruleTrace = null;
                this.loggingInfo = loggingInfo;
                this.nm = nm;
	}
        
        /**
	 * 
	 * @param userId
	 *            用户账号
	 * @param applicationId
	 *            应用id
	 * @param rule
	 *            规则
	 * @param codeType
	 *            代码类型
	 * @param date
	 *            日期
	 * @param resultCode
	 *            返回代码
	 * @param errorcode
	 *            错误代码
	 * @param errorMessage
	 *            错误信息
	 * @param startDT
	 *            开始时间
	 * @param endDT
	 *            结束时间
	 * @param inputItems
	 *            输入
	 * @param outputItems
	 *            输出
         * @param loggingInfo
         *            用于提供额外的处理信息
         * @param ruleTrace
         *            规则处理追踪
	 */
	public RuleExecuteEvent(String userId, String applicationId, String rule, int codeType, String date,
			String resultCode, String errorcode, String errorMessage, String startDT, String endDT, Object inputItems,
                        Object outputItems, Object loggingInfo, Object ruleTrace, NumericMode nm) {
		super();
		this.userId = userId;
		this.applicationId = applicationId;
		this.rule = rule;
		this.codeType = codeType;
                this.date = covertDate(startDT,date);
		this.resultCode = resultCode;
		this.errorCode = errorcode;
		this.errorMessage = errorMessage;
		this.startDT = startDT;
		this.endDT = endDT;
        	this.inputItems = inputItems;
		this.outputItems = outputItems;
                this.ruleTrace = ruleTrace;
                this.loggingInfo = loggingInfo;
                this.nm = nm;
	}

	/**
	 * The 00 number pattern pads hour, minute and second to two digits, so 9 prints as 09.
	 */
	private final MessageFormat fmt = new MessageFormat(
			"[{0,number,00}:{1,number,00}:{2,number,00}] RuleService Log Rule:{3} CodeType:{4} Date:{5} Result:{6} {7} {8}");

	@Override
	public String toString() {
		// The logged time is read from the clock when toString runs, not taken from startDT or
		// endDT.
		Calendar cal = Calendar.getInstance();
		return fmt.format(new Object[] { new Integer(cal.get(Calendar.HOUR_OF_DAY)),
				new Integer(cal.get(Calendar.MINUTE)), new Integer(cal.get(Calendar.SECOND)), rule,
				Integer.toString(codeType), date, resultCode, errorCode, errorMessage });
	}
        
        public NumericMode getNumericMode() {
            return nm;
        }

    /**
     * Turns the date into a dash-separated form. When date is null it is built from the first
     * eight characters of startDT, read as yyyyMMdd, so startDT must then be non-null and at least
     * eight characters long or this throws.
     */
    private String covertDate(String startDt,String date) {
        if (date == null) {
            StringBuilder buf = new StringBuilder(16);
            buf.append(startDt.substring(0, 4)).append('-').append(startDt.substring(4, 6)).append('-').append(startDt.substring(6, 8));
            return buf.toString();
        } else if (date.length() == 8 && date.indexOf("/") < 0) {
            StringBuilder buf = new StringBuilder(16);
            buf.append(date.substring(0, 4)).append('-').append(date.substring(4, 6)).append('-').append(date.substring(6, 8));
            return buf.toString();
        }
        // Slashes are replaced only when the first one is past index 0, so a string that starts
        // with a slash comes back unchanged. Dates of other lengths without slashes also pass
        // through as given.
        if (date.indexOf("/") > 0) {
            date = date.replaceAll("/", "-");
        }
  
        return date;
    }
}
