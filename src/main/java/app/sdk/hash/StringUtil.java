/*
 * Static string and value helpers: character-width conversion, lenient parsing that falls back to
 * zero, tokenizing and fixed-size splitting, display-width truncation, phone and ID pattern
 * checks, number formatting, and JSON array reading, plus small UUID, file-deletion and
 * time-offset helpers. The methods share no state. Several of them build strings through
 * StringHelper, and the parsing helpers mostly swallow errors and return a default instead of
 * throwing. A few helpers call each other: wrapLines calls splitToLines, getterName and setterName
 * call capitalizeAt, reencode calls isEmpty, and normalizePhone calls countOccurrences.
 */
package app.sdk.hash;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import app.common.text.util.StringHelper;

public final class StringUtil {
	
	/**
	 * Private constructor, because the class holds only static members.
	 */
	private StringUtil() {
	}
	
	public static final int BUFFER_SIZE = 2048;
	
		
	/**
	 * Only ASCII a to z (97 to 122) is shifted down by 32. For example, 'b' (98) becomes 'B' (66).
	 * Accented and other characters come back unchanged.
	 */
	public static char toUpperChar(char ch) {
		if (ch >= 97 && ch <= 122) {
			ch = (char) (ch - 32);
		}
		return ch;
	}

	
	// Converts full-width characters back to their half-width form via their UTF-16 bytes
	public static final String fullWidthToHalfWidth(String temp) {   
		byte[] bytedata= null;
		String exchar= "";
		StringBuffer sb = new StringBuffer();
		StringBuffer makebuf = new StringBuffer(temp);
		int i=0;
		int next=0;
		// Works one char at a time. The "unicode" charset gives a two-byte byte order mark
		// followed by the char's two bytes, so index 2 is the high byte and index 3 the low byte.
		// For example, U+FF21 encodes to FE FF FF 21; the low byte 0x21 plus 32 gives 0x41 and the
		// high byte becomes 0, which yields 'A'. The ideographic space U+3000 is not handled here,
		// unlike in toHalfWidth.
		for (i = 0;i<temp.length();i=next) {
			next = i+1;
			try{
				exchar = makebuf.substring(i,next);
				bytedata=exchar.getBytes("unicode");
			}catch(java.io.UnsupportedEncodingException ex){
				ex.printStackTrace();
			}
			// "unicode" gives a big-endian BOM and then the high byte: only U+FF01..U+FF5E turn back
			if (bytedata[2]==(byte)255 && bytedata[3]>0 && bytedata[3]<95) {
				bytedata[3]+=32;
				bytedata[2]=0;
				try{
					sb.append(new String(bytedata,"unicode"));
				}catch(java.io.UnsupportedEncodingException ex){
					ex.printStackTrace();
				}
			} else {
				sb.append(exchar);
			}
		}

		return sb.toString();
	}   
	
	 
	// Converts half-width characters to their full-width form via their UTF-16 bytes
	public static final String halfWidthToFullWidth(String temp) {   
		byte[] bytedata = null;   
		String exchar = "";   
		StringBuffer sb = new StringBuffer();  
		StringBuffer makebuf = new StringBuffer(temp);  
		int i = 0;   
		int next = 0;   
		for (i = 0; i < temp.length(); i = next) {   
			next = i + 1;   
			try {   
				exchar = makebuf.substring(i, next);
				bytedata = exchar.getBytes("unicode");   
			} catch (java.io.UnsupportedEncodingException ex) {   
				ex.printStackTrace();   
			}   
	   
			// big-endian as in fullWidthToHalfWidth: only ASCII 0x21..0x7E has a full-width form
			if (bytedata[2] == 0 && bytedata[3] > 32 && bytedata[3] < 127) {   
				// Example: '!' is 0x21. Subtracting 32 gives 0x01, and with the high byte set to
				// 0xFF the result is U+FF01. A space (32) is excluded by the lower bound, so it
				// stays as it is.
				bytedata[3] -= 32;   
				bytedata[2] = (byte) 255;   
				try {   
					sb.append(new String(bytedata, "unicode"));   
				} catch (java.io.UnsupportedEncodingException ex) { 
					ex.printStackTrace();   
				}   
			} else {   
				sb.append(exchar);  
			}   
	  
		}   
	  
		return sb.toString();   
	} 	  

	public static String readToString(InputStream stream, String charset) throws IOException {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader;
		if (charset != null && charset.trim().length() != 0) {
			// A null or blank charset falls back to the platform default. Reading stops at end of
			// stream, and closing the reader also closes the stream.
			reader = new BufferedReader(new InputStreamReader(stream, charset));
		} else {
			reader = new BufferedReader(new InputStreamReader(stream));
		}
		int ch;
		while ((ch = reader.read()) != -1) {
			sb.append((char) ch);
		}
		reader.close();
		return sb.toString();
	}

	public static String reencode(String str, String charset) {
		if (isEmpty(str)) {
			return str;
		}
		try {
			// Encodes with the platform default charset and decodes with the given one. An unknown
			// charset name throws and is caught, so the input comes back unchanged.
			// Whitespace-only input counts as empty and is returned as is.
			return new String(str.getBytes(), charset);
		} catch (Exception ex) {
			return str;
		}
	}

	public static String toStringOrEmpty(Object con) {
		String result = "";
		if(con != null){
			result = con.toString();
		}
		return result;
	}
	
	
	public static String trimToEmpty(String str) {
		return (str == null) ? "" : str.trim();
	}

	public static double toDouble(Object doubleString) {
		if (doubleString == null)
			return 0.0D;
		double result = 0.0;
		try {
			// The value is trimmed before parsing. Anything unparseable falls back to 0.0 instead
			// of throwing.
			result = Double.parseDouble(doubleString.toString().trim());
		} catch (Exception ex) {
		}

		return result;
	}
	
	public static float toFloat(Object value) {
	      if (value == null || "".equals(value.toString().trim())) {
	         return 0.0F;
	      } else {
	         return Float.parseFloat(value.toString());
	      }
	}
	
	public static int toInt(Object value) {
		if (value == null)
			return 0;
		int result = 0;
		try {
			// Example: " 42 " gives 42, while "4.2" fails parseInt and gives 0.
			result = Integer.parseInt(value.toString().trim());
		} catch (Exception ex) {
		}

		return result;
	}

	public static String addToNumber(String number, int delta) {
		// Example: "7" with delta 3 gives "10". Non-integer text throws NumberFormatException.
		return String.valueOf(Integer.parseInt(number) + delta);
	}
	
	public static String toHalfWidth(String src) {

		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000 and becomes an ASCII space. Chars from 65281
			// to 65374 move down by 65248 into 33 to 126; for example, 65313 becomes 65, which is
			// 'A'.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}	

	public static String normalizePunctuation(String str) {
		str = str.replaceAll("【", "[");
		str = str.replaceAll("】", "]");
		str = str.replaceAll("！", "!");
		str = str.replaceAll("：", ":");
		Pattern p = Pattern.compile("[『』]");
		Matcher m = p.matcher(str);
		// The guillemet-style brackets are removed rather than replaced, and the result is
		// trimmed.
		return m.replaceAll("").trim();
	}

    public static String getterName(String property) {
        // Example: "name" gives "getName". An empty property makes capitalizeAt return "", so the
        // result is just "get".
        return StringHelper.builder("get").append(capitalizeAt(property, 0)).toString();
    }
    
    public static String setterName(String property) {
        return StringHelper.builder("set").append(capitalizeAt(property, 0)).toString();
    }

    
    public static String mergeUnique(String set, String elements) {
		if (set == null) {
			set = "";
		}
		if (elements == null) {
			elements = "";
		}
		// The result is elements, followed by each item of set that does not appear in the
		// original elements, in set order. Membership is checked only against the original split
		// of elements, so an item that occurs twice in set is appended twice.
		String[] a = set.split(",");
		String[] b = elements.split(",");
		boolean flag = false;
		for (int i = 0; i < a.length; i++) {
			flag = false;
			for (int j = 0; j < b.length; j++) {
				if (a[i].equals(b[j])) {
					flag = true;
					break;
				}
			}
			// an empty piece (from an empty set or ",,") is no item
			if (!flag && !"".equals(a[i])) {
				if (!"".equals(elements)) {
					elements = StringHelper.appendDelimiter(elements, ",");
				}
				elements = StringHelper.builder(elements).append(a[i]).toString();
			}
		}
		return elements;
	}    

	public static Map mapIfBlankKey(Map map, String key) {
		if (map == null) {
			return map;
		}
		if (!isNotBlank(key)) {
			return map;
		}
		return null;
	}
	
    public static String capitalizeAt(String str, int index) {
        if (str == null) return null;
        int strLen = str.length();
        // An out-of-range index returns "" rather than the string. Example: "abc" with index 1
        // gives "aBc".
        if (index < 0 || index >= strLen) return "";
        char[] arr = str.toCharArray();
        char firstWord = arr[index];
        arr[index] = toUpperChar(firstWord);
        return new String(arr);
    }    
	
	public static boolean isBlank(String str) {
		// trim only strips chars up to U+0020, so a string made only of full-width spaces is not
		// blank.
		if (null == str || str.trim().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNotBlank(String str) {
		if (null != str && str.trim().length() > 0) {
			return true;
		} else {
			return false;
		}
	}	
	
	public static boolean contains(Object val, Object[] list) {
		boolean result = false;
		if (list == null || val == null)
			return result;

		for (int t = 0; t < list.length; t++) {
			// Comparison uses val.equals, so null entries in list are skipped safely. A null val
			// or a null list gives false.
			if (val.equals(list[t]))
				return true;
		}

		return result;
	}	
	
	public static boolean listContains(String value, List<String> list) {
		for (String v : list) {
			if (value.equals(v)) {
				return true;
			}
		}
		return false;
	}	
	

    public static String[] splitByWhitespace(String input) {
        return tokenize(input, " \t\n\r\f", false);
    }
    
    public static String[] splitByDelimiter(String input, String delims) {
        return tokenize(input, delims, false);
    }
    
    public static String[] tokenize(String input, String delims, boolean returnDelims) {
        StringTokenizer st = new StringTokenizer(input, delims, returnDelims);
        // The array is sized from countTokens before any token is read. StringTokenizer skips
        // empty tokens, so "a,,b" split on "," gives [a, b]. When returnDelims is true, each
        // delimiter char comes back as its own token.
        String[] arr = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++) {
            arr[i] = st.nextToken();
        }
        return arr;
    }

	public static String[] splitByLength(String str, int size) {
		// The count is rounded up so the tail gets its own piece. Example: "abcdefg" with size 3
		// gives count 3 and the pieces "abc", "def" and "g".
		int count = str.length() / size;
		if (str.length() % size != 0) {
			count++;
		}
		String[] parts = new String[count];
		for (int i = 0; i < count - 1; i++) {
			parts[i] = str.substring(i * size, (i + 1) * size);
		}
		parts[count - 1] = str.substring(size * (count - 1), str.length());
		return parts;
	}

	// Splits into pieces of maxLength - 1 characters when longer than maxLength
	public static String[] splitToLines(String str, int maxLength) {
		int length = str.length();
		if (length <= maxLength) {
			return new String[]{str};
		}
		// Example: length 10 and maxLength 4 give lineLength 3 and count 3, which rises to 4
		// because 10 > 9. The pieces have 3, 3, 3 and then 10 - 9 = 1 characters.
		int lineLength = maxLength - 1;
		int count = length / lineLength;
		if (length > lineLength * count) {
			count++;
		}
		String[] lines = new String[count];
		int start = 0;
		for (int i = 0; i < count; i++) {
			if (i == count - 1) {
				lineLength = length - start;
			}
			lines[i] = str.substring(start, start + lineLength);
			start += lineLength;
		}
		return lines;
	}

	public static String wrapLines(String str, int maxLength) {
		String[] lines = splitToLines(str, maxLength);
		String result = "";
		for (int i = 0; i < lines.length; i++) {
			StringBuilder sb = StringHelper.builder(result);
			if (i != lines.length - 1) {
				// Each piece is trimmed before joining, so spaces at the split points are dropped.
				// Pieces are joined with "\n", and the last piece gets no trailing newline.
				sb.append(lines[i].trim()).append("\n");
			} else {
				sb.append(lines[i].trim());
			}
			result = sb.toString();
		}
		return result;
	}
    
	public static String arrayToString(Object array) {
		if (array == null) {
			return "null";
		}
		// Both null and a non-array return the literal text "null". Arrays are joined with commas
		// and no brackets; for example, int[]{1, 2} gives "1,2".
		if (!array.getClass().isArray()) {
			return "null";
		}
		int length = Array.getLength(array);
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < length; i++) {
			Object obj = Array.get(array, i);

			if (i > 0) {
				sb.append(",");
			}
			sb.append(obj == null ? "null" : obj.toString());
		}
		sb.append("");
		return sb.toString();
	}
	
	public static boolean arrayContains(String[] args,String what) {     
		return new HashSet<String>(Arrays.asList(args)).contains(what);   
	}    
     
	
	// Percent-encodes every character above 0xFF as its UTF-8 bytes
	public static String encodeNonAscii(String strText) {
		StringBuffer strbufReturnValue = new StringBuffer();
		for (int i = 0; i < strText.length(); i++) {
			char chr = strText.charAt(i);
			if (chr >= '\0' && chr <= 255) {
				strbufReturnValue.append(chr);
			} else {
				// a character outside the basic plane is a surrogate pair, encoded as one
				int end = strText.offsetByCodePoints(i, 1);
				byte[] bytChar = new byte[0];
				try {
					bytChar = strText.substring(i, end).getBytes("utf-8");
				} catch (Exception ex) {
					Log.e("StringUtil", ex.getMessage());
				}
				for (int j = 0; j < bytChar.length; j++) {
					int intForOneByte = bytChar[j];
					// Java bytes are signed, so 256 is added to get 0 to 255. Example: the first
					// UTF-8 byte of U+20AC is -30, which becomes 226 and is written as "%E2".
					// Every UTF-8 byte of a char above 0xFF is at least 0x80, so each one always
					// prints as two hex digits.
					if (intForOneByte < 0) {
						intForOneByte += 256;
					}
					strbufReturnValue.append(StringHelper.builder("%").append(Integer.toHexString(intForOneByte).toUpperCase()).toString());
				}
				i = end - 1;
			}
		}

		return strbufReturnValue.toString();
	}
	
	
	public static boolean isIdCardNumber(String idCardNo){  
	 	// matches needs the whole string to match: 14 digits plus one letter or digit, or 17
	 	// digits plus one letter or digit, so 15 or 18 characters.
	 	String cardNo = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])"; 
	 	return (idCardNo.matches(cardNo))?true:false;
	
	}
	
	public static boolean isHkMobileNumber(String sMobile){
		String regex = "6[0-9]{7}";
		return (sMobile.matches(regex))?true:false;
	}
	
	public static boolean isHkPhoneNumber(String sMobile){
		String regex = "^([5|6|8|9])\\d{7}$";
		return (sMobile.matches(regex))?true:false;
	}	
	
	public static boolean isNumeric(Object num) {   
		if (num == null) {   
			return false;   
		}   
		String numStr = num.toString();   
		try {   
			// Any text BigDecimal accepts counts as numeric, including "-3.2" and "1E5".
			// Surrounding spaces make the parse fail.
			new BigDecimal(numStr);   
			return true;   
		} catch (Exception ie) {   
			return false;   
		}   
	}  
	
	public static boolean isMobileNumber(String mobile){
		// Accepts 11 digits starting with 1, or "85" followed by 2 or 3 and then 8 more digits.
		if(!mobile.matches("1[0-9]{10}") && !mobile.matches("85[2-3]{1}[0-9]{8}")){
			return false;	
		}else{
			return true;
		}
	}
	
	public static boolean isEmpty(String str) {
		return ((str == null) || (str.trim().length() == 0));
	}    
	
	public static boolean isAlphanumeric(String str) {
		// ASCII letters and digits only. An empty string fails because + needs at least one char.
		return str.matches("[a-zA-Z0-9]+");
	}	

	
	// Characters within 8..202 count as one unit, all others as two
	public static int getDisplayWidth(String src) {

		char c[] = src.toCharArray();
		int length = c.length;
		int count = 0;
		for (int i = 0; i < length; i++) {
			// Example: "a" followed by one char above 202 counts as 1 + 2 = 3.
			if (c[i] <= 202 && c[i] >= 8) {
				count++;
			} else {
				count += 2;
			}
		}
		return count;
	}   

	public static String truncateWithSuffix(String str, int maxWidth, String suffix) {
		if (str == null) {
			return "";
		}
		char[] c = str.toCharArray();
		int length = c.length;
		int i;
		for (i = 0; i < maxWidth; i++) {
			if (i >= length) {
				return str;
			}
			// characters outside 8..202 take two width units
			if (c[i] < 8 || c[i] > 202) {
				maxWidth--;
			}
		}
		return str.substring(0, i) + suffix;
	}

	public static String truncate(String str, int maxWidth) {
		char[] c = str.toCharArray();
		int length = c.length;
		int i;
		for (i = 0; i < maxWidth; i++) {
			if (i >= length) {
				return str;
			}
			// characters outside 8..202 take two width units
			if (c[i] < 8 || c[i] > 202) {
				maxWidth--;
			}
		}
		// Uses the same width rule as truncateWithSuffix, but appends no suffix.
		return str.substring(0, i);
	}
	
	public static String[] jsonToStringArray(String str) {
		List<String> list = new ArrayList<String>();

		try {
			if (isNotBlank(str) && !"[]".equals(str)) {
				JSONArray array = new JSONArray(str);
				for (int i = 0; i < array.length(); i++) {
					// Each element is turned into text with toString, so a nested object or array
					// becomes its JSON text. A parse error is printed and leaves the list empty.
					list.add(array.opt(i).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String[] s = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			s[i] = list.get(i);
		}

		return s;
	}
	
	public static List<String> jsonToList(String str) {
		List<String> list = new ArrayList<String>();

		try {
			if (isNotBlank(str) && !"[]".equals(str)) {
				JSONArray array = new JSONArray(str);
				for (int i = 0; i < array.length(); i++) {
					// Same parsing as jsonToStringArray, but returns the list itself.
					list.add(array.opt(i).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	

	public static double roundDouble(double finalPrice, int scale)
	{
		if (scale < 0)
		{
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// Going through Double.toString rounds the decimal text rather than the binary value.
		// Example: 2.675 with scale 2 becomes "2.675" and rounds half up to 2.68. Dividing by one
		// at the given scale does the rounding.
		BigDecimal one = new BigDecimal(Double.toString(finalPrice));
		BigDecimal two =new BigDecimal("1");
		return one.divide(two, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static double roundTwoDecimals(float value){
		// Math.round on a float returns an int. Example: 3.14159f becomes 314.159, which rounds to
		// 314 and gives 3.14.
		return (double) (Math.round(value * 100)) / 100;
	}
	
		  
	public static String formatFloat(float value){
		double dou = (double) (Math.round(value * 100)) / 100;
		// Concatenation uses Double's own text form, so 2.5f gives "2.5", not "2.50".
		return "" + dou;
	}
	
	public static String formatInteger(double value) {
		// DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4".
		DecimalFormat format = new DecimalFormat("#");
		return format.format(value);
	}	
	
	public static String formatTwoDecimals(String temp) {
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		String formatted = null;
		try {
			// Example: "1234567.891" gives "1,234,567.89" with default-locale symbols. Unparseable
			// text leaves the result null.
			formatted = df.format(Double.parseDouble(temp));
		}catch (Exception e) {}
		return formatted;
	}
	
	public static String formatNumber(String temp) {
		String s = null;
		NumberFormat nf = NumberFormat.getNumberInstance();
		try {
			double d = Double.parseDouble(temp);
			// Grouping and decimal symbols follow the default locale. Failure prints the error and
			// returns null.
			s = nf.format(d);
		}
		catch (Exception e) {e.printStackTrace();}
		return s;
	}
	
	public static String formatCurrency(String str){
		String s = null;
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		try {
			double d = Double.parseDouble(str);
			// Currency symbol and format follow the default locale. Unparseable text returns null.
			s = nf.format(d);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
		

	
	// Strips separators and the mainland, Hong Kong or Macau country prefix
	public static String normalizePhone(String mobile) {
		String norm = "";
		if (isNotBlank(mobile)) {
			int numOfDash = countOccurrences(mobile, "-");
			// Dashes are removed only when there are at least two; a single dash is kept. All
			// whitespace is removed next.
			if (numOfDash >= 2) {
				norm = mobile.replaceAll("-", "");
			} else {
				norm = mobile;
			}
			norm = norm.replaceAll("\\s*", "");
			// 13 or more chars: the first "+86" is removed, or else the first "86", matched
			// anywhere in the text, not only at the start. Example: "+86 12345678901" loses its
			// space, leaving 14 chars, and becomes "12345678901". Strings of 11 or 12 chars lose a
			// leading 852 or 853, with or without "+".
			if (norm.length() >= 13) {
				if (norm.indexOf("+86") != -1) {
					norm = norm.replaceFirst("\\+86", "");
				} else if (norm.indexOf("86") != -1) {
					norm = norm.replaceFirst("86", "");
				}
			} else if (norm.length() >= 11) {
				if (norm.startsWith("+852")) {
					norm = norm.replaceFirst("\\+852", "");
				} else if (norm.startsWith("+853")) {
					norm = norm.replaceFirst("\\+853", "");
				} else if (norm.startsWith("852")) {
					norm = norm.replaceFirst("852", "");
				} else if (norm.startsWith("853")) {
					norm = norm.replaceFirst("853", "");
				}
			}
		}else{
			return "";
		}
		return norm;
	}
	
	public static int countOccurrences(String rf, String rs) {
		if (rf.indexOf(rs) == -1) {
			return 0;
		} else if (rf.indexOf(rs) != -1) {
			// Counts non-overlapping matches by cutting the string after each hit. Example: "aaaa"
			// and "aa" give 2.
			int count = 1;
			int postion = rf.indexOf(rs);
			rf = rf.substring(postion + rs.length());
			while (rf.indexOf(rs) != -1) {
				count++;
				postion = rf.indexOf(rs);
				rf = rf.substring(postion + rs.length());
			}
			return count;
		} else {
			return 0;
		}
	}	
	
	public static String replaceAllOccurrences(String inString, String oldPattern,
			String newPattern) {
		if (inString == null) {
			return null;
		}
		String string = inString;
		int index = string.lastIndexOf(oldPattern);
		if (index < 0) {
			return string;
		}
		StringBuffer buffer = new StringBuffer(string);
		// Replaces from the last match backwards, so earlier indexes stay valid in the buffer even
		// when newPattern differs in length. The next match must end before this one starts, so
		// overlapping matches ("aaa" with "aa") are replaced once.
		while (index >= 0) {
			buffer.replace(index, index + oldPattern.length(), newPattern);
			index = string.lastIndexOf(oldPattern, index - Math.max(oldPattern.length(), 1));
		}
		return buffer.toString();
	}

	public static String replaceFirstRegex(String src, String from, String to) {
		if (to != null)
			return src.replaceFirst(from, to);
		else
			return src;
	}
	
	public static String replaceAllRegex(String src, String from, String to) {
		if (to != null)
			return src.replaceAll(from, to);
		else
			return src;
	}


	public static String wrapCData(String msgBlock) {
		return StringHelper.wrap("<![CDATA[", msgBlock, "]]>");
	}	
	

		
		
   	public static StringBuffer appendIdentity(StringBuffer buffer, Object object) {
   		if (object == null) {
   			return null;
   		}
   		if (buffer == null) {
   			buffer = new StringBuffer();
   		}

   		// Gives the same text as Object's default toString, class name plus "@" plus the hex
   		// identity hash, even when the class overrides toString or hashCode. A null object returns
   		// null even when a buffer was passed.
   		buffer.append(object.getClass().getName()).append('@').append(
   				Integer.toHexString(System.identityHashCode(object)));

   		return buffer;
   	}	

	
	public static String generateUuid() {
		// A random 36-character UUID string with hyphens.
		return UUID.randomUUID().toString();
	}	
	



	public static boolean deleteFiles(List<String> paths) {	
		try{
			for(String path : paths){
				File f = new File(path); 
				// The boolean from delete is ignored, so true only means no exception was thrown,
				// not that every file was removed.
				f.delete();
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}	
	}

	// Adds the given number of minutes to a "yyyy-MM-dd HH:mm:ss" time
	public static String getDelayTime(String time, String delayMinutes) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = format.parse(time);
			// The time is cut to whole seconds, then the minutes are added as seconds. Example:
			// "... 23:50:00" with "15" gives 00:05:00 on the following day. A parse or number
			// failure is logged and returns "".
			date.setTime((date.getTime() / 1000L + Integer.parseInt(delayMinutes) * 60) * 1000L);
			return format.format(date);
		} catch (Exception e) {
			Log.e("StringUtil",
					StringHelper.builder("\u51fd\u6570getDelayTime\u8fd0\u884c\u5931\u8d25\uff01\u9519\u8bef\u539f\u56e0\u4e3a: ")
					.append(e.getMessage()).toString());
			return "";
		}
	}
	
}
