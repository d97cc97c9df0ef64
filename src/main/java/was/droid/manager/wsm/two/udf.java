package was.droid.manager.wsm.two;

import anywheresoftware.b4a.BA;

/** Code module of helpers shared by the screens. */
public class udf {
/** Text made safe for a URL query value. */
public static String  _httpstring(BA _ba,String _text) throws Exception{
return java.net.URLEncoder.encode(_text,"UTF-8");
}
/** The number at the start of a fixed-width field, blanks ignored; 0 where it holds none, as Basic's Val. */
public static double  _val(BA _ba,String _text) throws Exception{
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("^[-+]?(\\d+\\.?\\d*|\\.\\d+)").matcher(_text.replaceAll("\\s",""));
return _m.find() ? Double.parseDouble(_m.group()) : 0;
}
}
