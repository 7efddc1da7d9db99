// Stands in for the rules engine, which is the library's caller and not part of it: reads the
// items of a text file, writes each item's sum as a result and logs the run.

import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.RulesException;
import com.evnoren.rulesclient.ioadaptor.ResultSetConsumer;
import com.evnoren.rulesclient.ioadaptor.TextProvider;
import com.evnoren.rulesclient.log.RuleExecuteEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Usage: java -cp target/classes examples/RuleExample.java FILE SEPARATOR CODETYPE
 */
public class RuleExample {

	public static void main(String[] args) throws Exception {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		String startDT = fmt.format(new Date());
		int codetype = Integer.parseInt(args[2]);
		TextProvider provider = new TextProvider(args[0], args[1], codetype);

		List<String> codes = new ArrayList<String>();
		for(Iterator<String> itr = provider.catalog(); itr.hasNext();) {
			codes.add(itr.next());
		}
		double[] sums = new double[codes.size()];
		try {
			for(int r=0; r<sums.length; r++) {
				double[] values = (double[])provider.getAsNumber(codes.get(r));
				for(int i=0; i<values.length; i++) {
					sums[r] += values[i];
				}
			}
		} catch(RulesException e) {
			System.out.println(new RuleExecuteEvent(null, null, "SUM", codetype, null, "1", "", e.getMessage(),
					startDT, fmt.format(new Date()), provider, null, NumericMode.IEEE754));
			System.exit(1);
		}

		ResultSetConsumer rs = new ResultSetConsumer();
		rs.set("code", codes.toArray(new String[codes.size()]), 0, codes.size());
		rs.set("sum", sums, 0, sums.length);
		for(boolean row = rs.getRowCount() > 0; row; row = rs.next()) {
			System.out.println(rs.getString("code") + " " + rs.getDouble("sum"));
		}

		System.out.println(new RuleExecuteEvent(null, null, "SUM", codetype, null, "0", "", "",
				startDT, fmt.format(new Date()), provider, rs, NumericMode.IEEE754));
	}
}
