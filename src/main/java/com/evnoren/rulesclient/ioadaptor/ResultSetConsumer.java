package com.evnoren.rulesclient.ioadaptor;

import com.evnoren.rulesclient.MContext;
import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.ResultConsumer;
import com.evnoren.rulesclient.ResultSet;
import com.evnoren.rulesclient.ResultSetNavigator;
import com.evnoren.rulesclient.RulesException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Column-oriented result set. Each ResultConsumer set call adds one column, and the columns keep
 * the order of those calls. Values are then read row by row at the navigator position, and public
 * column indexes are 1-based.
 */
public final class ResultSetConsumer extends ResultSetNavigator implements ResultSet, ResultConsumer {

   private static final class Column {
      private final String name;
      private final int index;
      // 1 = number, 2 = string, 3 = boolean
      private final short type;
      private final Object data;//double[], BigDecimal[], String[] or boolean[]
      /**
       * Only BigDecimal columns use DECIMAL. String and boolean columns carry IEEE754, so getShort
       * and getInteger narrow them through getNumber.
       */
      private final NumericMode nm;

      Column(String name, int index, double[] data) {
         this.name = name;
         this.index = index;
         this.type = 1;
         this.data = data;
         this.nm = NumericMode.IEEE754;
      }

      Column(String name, int index, BigDecimal[] data) {
         this.name = name;
         this.index = index;
         this.type = 1;
         this.data = data;
         this.nm = NumericMode.DECIMAL;
      }

      Column(String name, int index, String[] data) {
         this.name = name;
         this.index = index;
         this.type = 2;
         this.data = data;
         this.nm = NumericMode.IEEE754;
      }

      Column(String name, int index, boolean[] data) {
         this.name = name;
         this.index = index;
         this.type = 3;
         this.data = data;
         this.nm = NumericMode.IEEE754;
      }

      /**
       * Reads any column type as a double. Booleans become 1 or 0, and a string that
       * Double.parseDouble rejects throws NumberFormatException.
       */
      double getNumber(int row) {
         switch(this.type) {
         case 1:
        	// A DECIMAL value goes through doubleValue, so digits beyond double precision are
        	// lost.
        	return nm == NumericMode.IEEE754 ? ((double[]) this.data)[row] : ((BigDecimal[]) this.data)[row].doubleValue();
         case 2:
            return Double.parseDouble(((String[])this.data)[row]);
         case 3:
            return ((boolean[])this.data)[row] ? 1 : 0;
         default:
            throw new RuntimeException("Column.getNumber");
         }
      }

      BigDecimal getDecimal(int row) {
         switch(this.type) {
         case 1:
        	// new BigDecimal(double, MathContext) takes the exact binary value of the double and
        	// rounds it to the context, so 0.1 gives its binary expansion rounded rather than
        	// exactly 0.1. DECIMAL values are returned without rounding.
        	return nm == NumericMode.IEEE754 ? new BigDecimal(((double[]) this.data)[row], MContext.getMathContext()) : ((BigDecimal[]) this.data)[row];
         case 2:
            // String values are parsed and rounded to the same context, and a malformed string
            // throws NumberFormatException.
            return new BigDecimal(((String[])this.data)[row], MContext.getMathContext());
         case 3:
            return ((boolean[])this.data)[row] ? BigDecimal.ONE : BigDecimal.ZERO;
         default:
            throw new RuntimeException("Column.getNumber");
         }
      }

      String getString(int row) {
         switch(this.type) {
         case 1:
            // BigDecimal.toString may use exponent notation, for example 1E+3, and a double prints
            // as 1.0 rather than 1.
            return nm == NumericMode.IEEE754 ? Double.toString(((double[])this.data)[row]) : ((BigDecimal[])this.data)[row].toString();
         case 2:
            return ((String[])this.data)[row];
         case 3:
            return Boolean.toString(((boolean[])this.data)[row]);
         default:
            throw new RuntimeException("getString");
         }
      }

      boolean getBoolean(int row) {
         switch(this.type) {
         case 1:
            // Any non-zero number is true. For DECIMAL only the sign counts, so 0.00 is false.
            return nm == NumericMode.IEEE754 ? ((double[])this.data)[row] != 0 : ((BigDecimal[])this.data)[row].signum() != 0;
         case 2:
            // Only "true" in any letter case gives true; every other string, including null, gives
            // false.
            return Boolean.valueOf(((String[])this.data)[row]).booleanValue();
         case 3:
            return ((boolean[])this.data)[row];
         default:
            throw new RuntimeException("getBoolean");
         }
      }
   }

   /**
    * Metadata view backed by the enclosing consumer's column list, so it also reports columns
    * added after it was obtained.
    */
   final class ResultSetMetaData implements com.evnoren.rulesclient.ResultSetMetaData {
      private List<String> traces;

      public int getColumnCount() {
         return ResultSetConsumer.this.colsByIndex.size();
      }

      public String getColumnName(int column) throws IndexOutOfBoundsException {
         // column is 1-based. 0 or a value above getColumnCount throws IndexOutOfBoundsException
         // from the list.
         return ((Column)ResultSetConsumer.this.colsByIndex.get(column-1)).name;
      }

      public short getColumnType(int column) throws IndexOutOfBoundsException {
         // Returns the Column type code: 1 number, 2 string, 3 boolean.
         return ((Column)ResultSetConsumer.this.colsByIndex.get(column-1)).type;
      }

      void setTrace(List traces) {
         // The list is kept by reference and handed back as is by getTraceList.
         this.traces = traces;
      }
      
      public List<String> getTraceList() {
        return traces;
      }

   }

   /**
    * Stays -1 until the first column is set. That first column alone fixes the row count, and
    * later set calls never change it, whatever their size.
    */
   private int length = -1;
   private final ArrayList colsByIndex = new ArrayList();
   /**
    * For a repeated column name, the newer column replaces the older one here, while both stay in
    * colsByIndex. Name lookups therefore see only the last one, and index lookups see both.
    */
   private final HashMap colsByName = new HashMap();

   /**
    * Every getMetaData call returns this single instance.
    */
   private final ResultSetMetaData meta = new ResultSetMetaData();

   /*** ResultConsumer methods ***/

   public void set(String column, boolean value) throws RulesException {
      if(this.length == -1) {
         this.length = 1;
      }

      // The index is the 0-based position in colsByIndex at the time of the call; public lookups
      // add 1.
      Column col = new Column(column, colsByIndex.size(), new boolean[]{value});
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   /**
    *
    * @param column String
    * @param arr boolean[]
    * @param offset int
    * @param size int
    */
   public void set(String column, boolean[] arr, int offset, int size) throws RulesException {
      // A slice at a non-zero offset is copied, so rows are read from offset. size counts only
      // when this is the first column set.
      if(this.length == -1) {
         this.length = size;
      }

      Column col = new Column(column, colsByIndex.size(), offset == 0 ? arr : Arrays.copyOfRange(arr, offset, offset + size));
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   public void set(String column, double value) throws RulesException {
      if(this.length == -1) {
         this.length = 1;
      }

      Column col = new Column(column, colsByIndex.size(), new double[]{value});
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   /**
    *
    * @param column String
    * @param arr double[]
    * @param offset int
    * @param size int
    */
   public void set(String column, double[] arr, int offset, int size) throws RulesException {
      if(this.length == -1) {
         this.length = size;
      }

      Column col = new Column(column, colsByIndex.size(), offset == 0 ? arr : Arrays.copyOfRange(arr, offset, offset + size));
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   public void set(String column, BigDecimal value) throws RulesException {
	      if(this.length == -1) {
	         this.length = 1;
	      }

	      Column col = new Column(column, colsByIndex.size(), new BigDecimal[]{value});
	      colsByIndex.add(col);
	      colsByName.put(column, col);
	   }

	   /**
	    *
	    * @param column String
	    * @param arr BigDecimal[]
	    * @param offset int
	    * @param size int
	    */
	   public void set(String column, BigDecimal[] arr, int offset, int size) throws RulesException {
	      if(this.length == -1) {
	         this.length = size;
	      }

	      Column col = new Column(column, colsByIndex.size(), offset == 0 ? arr : Arrays.copyOfRange(arr, offset, offset + size));
	      colsByIndex.add(col);
	      colsByName.put(column, col);
	   }

   public void set(String column, String value) throws RulesException {
      if(this.length == -1) {
         this.length = 1;
      }

      Column col = new Column(column, colsByIndex.size(), new String[]{value});
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   /**
    *
    * @param column String
    * @param arr String[]
    * @param offset int
    * @param size int
    */
   public void set(String column, String[] arr, int offset, int size) throws RulesException {
      if(this.length == -1) {
         this.length = size;
      }

      Column col = new Column(column, colsByIndex.size(), offset == 0 ? arr : Arrays.copyOfRange(arr, offset, offset + size));
      colsByIndex.add(col);
      colsByName.put(column, col);
   }

   /*** ResultSet methods ***/

   /**
    * Gets the value of the designated column in the current row of this <code>ResultSet</code> object as
    * a <code>String</code> in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                         of the result set
    */
   public String getString(int columnIndex) throws IndexOutOfBoundsException {
      // A position equal to length is past the last row. It is rejected before any column lookup,
      // so a bad index is not reported first.
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException("After the end of result set");
      }
      // An invalid columnIndex throws IndexOutOfBoundsException from the list itself.
      return ((Column)colsByIndex.get(columnIndex-1)).getString(this.getPosition());
   }

   /**
    * Gets the value of a column in the current row as a <code>String</code> in the Java programming language.
    *
    * @param columnName the name of the column
    * @return the column value
    * @exception IndexOutOfBoundsException if the columnName is not valid or the position is after the end
                                           of the result set
    */
   public String getString(String columnName) throws IndexOutOfBoundsException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      Column col = (Column)colsByName.get(columnName);
      // Unknown names raise the same exception type as bad indexes.
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.getString(this.getPosition());
   }

   /**
    * Gets the value of the designated column in the current row of this <code>ResultSet</code> object as
    * a <code>boolean</code> in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                         of the result set
    */
   public boolean getBoolean(int columnIndex) throws IndexOutOfBoundsException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      return ((Column)colsByIndex.get(columnIndex - 1)).getBoolean(this.getPosition());
   }

   /**
    * Gets the value of a column in the current row as a <code>boolean</code> in the Java programming language.
    *
    * @param columnName the name of the column
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnName is not valid or the position is after the end
                                          of the result set
    */
   public boolean getBoolean(String columnName) throws IndexOutOfBoundsException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      Column col = (Column)colsByName.get(columnName);
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.getBoolean(this.getPosition());
   }

   /**
    * Gets the value of the designated column in the current row of this <code>ResultSet</code> object
    * as a <code>double</code> in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public double getDouble(int columnIndex) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      return ((Column)colsByIndex.get(columnIndex-1)).getNumber(this.getPosition());
   }

   /**
    * Gets the value of a column in the current row of this <code>ResultSet</code> object as
    * a <code>double</code> in the Java programming language.
    *
    * @param columnName the name of the column
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnName is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public double getDouble(String columnName) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      Column col = (Column)colsByName.get(columnName);
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.getNumber(this.getPosition());
   }
   
   /**
    * Gets the value of the designated column in the current row of this <code>ResultSet</code> object
    * as a <code>BigDecimal</code> in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public BigDecimal getBigDecimal(int columnIndex) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      return ((Column)colsByIndex.get(columnIndex-1)).getDecimal(this.getPosition());
   }

   /**
    * Gets the value of a column in the current row of this <code>ResultSet</code> object as
    * a <code>BigDecimal</code> in the Java programming language.
    *
    * @param columnName the name of the column
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnName is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public BigDecimal getBigDecimal(String columnName) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      Column col = (Column)colsByName.get(columnName);
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.getDecimal(this.getPosition());
   }

   /**
    * Gets the value of the designated column in the current row of this <code>ResultSet</code> object
    * as a <code>short</code> in the Java programming language.
    *
    * @param columnIndex the first column is 1, the second is 2, ...
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public short getShort(int columnIndex) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      int pos=this.getPosition();
      Column col=(Column)colsByIndex.get(columnIndex-1);
      // DECIMAL columns narrow with shortValue, which drops the fraction and keeps the low 16
      // bits, so 70000 becomes 4464. Other columns cast the double, which truncates toward zero to
      // int first, so 2.7 gives 2 and 70000.0 also gives 4464.
      return col.nm == NumericMode.IEEE754 ? (short) col.getNumber(pos) : col.getDecimal(pos).shortValue();
   }

   /**
    * Gets the value of a column in the current row of this <code>ResultSet</code> object as
    * a <code>short</code> in the Java programming language.
    *
    * @param columnName the name of the column
    * @return the column value
    * @throws IndexOutOfBoundsException if the columnName is not valid or the position is after the end
                                         of the result set
    * @throws NumberFormatException if a string value cannot be parsed as a number
    */
   public short getShort(String columnName) throws IndexOutOfBoundsException, NumberFormatException {
      if(this.getPosition() == this.length) {
         throw new IndexOutOfBoundsException();
      }
      int pos=this.getPosition();
      Column col=(Column)colsByName.get(columnName);
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.nm == NumericMode.IEEE754 ? (short) col.getNumber(pos) : col.getDecimal(pos).shortValue();
   }
   
  /**
   * Gets the value of the designated column in the current row of this <code>ResultSet</code> object
   * as an <code>int</code> in the Java programming language.
   *
   * @param columnIndex the first column is 1, the second is 2, ...
   * @return the column value
   * @throws IndexOutOfBoundsException if the columnIndex is not valid or the position is after the end
                                        of the result set
   * @throws NumberFormatException if a string value cannot be parsed as a number
   */
  public int getInteger(int columnIndex) throws IndexOutOfBoundsException, NumberFormatException {
     if(this.getPosition() == this.length) {
        throw new IndexOutOfBoundsException();
     }
     int pos=this.getPosition();
     Column col=(Column)colsByIndex.get(columnIndex-1);
     // The double cast saturates, so 3e9 gives Integer.MAX_VALUE and NaN gives 0. intValue on a
     // DECIMAL keeps the low 32 bits instead, so 3e9 gives -1294967296.
     return col.nm == NumericMode.IEEE754 ? (int) col.getNumber(pos) : col.getDecimal(pos).intValue();
  }
  
  /**
   * Gets the value of a column in the current row of this <code>ResultSet</code> object as
   * an <code>int</code> in the Java programming language.
   *
   * @param columnName the name of the column
   * @return the column value
   * @throws IndexOutOfBoundsException if the columnName is not valid or the position is after the end
   * 									  of the result set
   * @throws NumberFormatException if a string value cannot be parsed as a number
   */
  public int getInteger(String columnName) throws IndexOutOfBoundsException, NumberFormatException {
     if(this.getPosition() == this.length) {
        throw new IndexOutOfBoundsException();
     }
     int pos=this.getPosition();
     Column col=(Column)colsByName.get(columnName);
     if(col == null) {
        throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
     }
     return col.nm == NumericMode.IEEE754 ? (int) col.getNumber(pos) : col.getDecimal(pos).intValue();
  }

  
   /**
    * @return ResultSetMetaData
    */
   public com.evnoren.rulesclient.ResultSetMetaData getMetaData() {
      return meta;
   }

   /**
    * Maps the given  <code>ResultSet</code> column name to its
    * <code>ResultSet</code> column index.
    *
    * @param columnName the name of the column
    * @return the column index of the given column name
    */
   public int findColumn(String columnName) {
      // Returns the 1-based index of the column last set under this name.
      Column col = (Column)colsByName.get(columnName);
      if(col == null) {
         throw new IndexOutOfBoundsException("Could not find the column. Column name: " + columnName);
      }
      return col.index + 1;
   }

   /*** not part of java.sql.ResultSet methods ***/
   public void setTraceList(List traces) {
      meta.setTrace(traces);
   }

   /**
    * -1 when no column has been set yet.
    */
   public int getRowCount() {
      return this.length;
   }
}
