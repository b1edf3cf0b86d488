/*
 * Holds one logical name spelled separately for the prefixes "rsb", "api" and "arc", with "rsb"
 * used whenever no prefix can be found. forSettings and forPrefix return the stored spelling for a
 * prefix, and build "prefix:defaultName" for any other prefix. isKnown matches a name against the
 * default name and the aliases. The static helpers extract, test, apply and register those three
 * prefixes.
 */
package DorlaDor;

public class PrefixedNames {
  private String defaultName = null;
  private String rsbName = null;
  private String apiName = null;
  private String arcName = null;
  private String[] aliases = null;

  /**
   * Create PrefixedNames.
   * @param defaultName
   * @param rsbName
   * @param apiName
   * @param arcName
   * @param aliases
   */
  public PrefixedNames(String defaultName, String rsbName, String apiName,
  		                 String arcName, String... aliases) {
    this.defaultName = defaultName;
    this.rsbName = rsbName;
    this.apiName = apiName;
    this.arcName = arcName;
    this.aliases = aliases;
  }

  /**
   * For example, settings with prefix "xyz" and a default name "Foo" give "xyz:Foo". A null ss or
   * an empty prefix selects rsbName.
   */
  public String forSettings(ElementSettings ss) {
    String prefix = "rsb";
    if ((ss != null) && !TextUtil.isEmpty(ss.getPrefix()))
      prefix = ss.getPrefix();
    String name = null;
    if ("rsb".equals(prefix))
    	name = this.rsbName;
    else if ("api".equals(prefix))
    	name = this.apiName;
    else if ("arc".equals(prefix))
    	name = this.arcName;
    else
    	name = prefix + ":" + defaultName;
    
    // A prefix with an empty name falls back to "prefix:" plus ss.getName(), or plus the default name
    // when ss is null.
    if (TextUtil.isEmpty(name))
    	// result name against unknown service 
      name = prefix + ":" + ((ss == null) ? defaultName : ss.getName());

    return name;
  }

  /**
   * Unlike forSettings, there is no fallback when the stored name is empty, so this can return
   * null or "".
   */
  public String forPrefix(String prefix) {
    // Only the text before a colon counts, so forPrefix("api") yields rsbName while
    // forPrefix("api:x") yields apiName.
    prefix = prefixOf(prefix);

    String name = null;
    if ("rsb".equals(prefix))
    	name = this.rsbName;
    else if ("api".equals(prefix))
    	name = this.apiName;
    else if ("arc".equals(prefix))
    	name = this.arcName;
    else
    	name = prefix + ":" + defaultName;
    
    return name;
  }

  public boolean isKnown(String name) {
  	if (name == null)
  		return false;
  	
  	if (TextUtil.sameText(name, defaultName))
        return true; 		

    // A null aliases array means only defaultName can match.
    if (aliases != null) {
      for (int i = 0; i < aliases.length; i++) {
      	if (TextUtil.sameText(name, aliases[i]))
            return true; 		
      }
    }
    return false;
  }

  public static String prefixOf(String name) {
  	String prefix = "rsb";
  	
  	if (!TextUtil.isEmpty(name)) {
  		int i = name.indexOf(':');
  		// The check uses i > 0, so a name starting with a colon, such as ":x", keeps the prefix
  		// "rsb".
  		if (i > 0)
  			prefix = name.substring(0,i);
  	}
  	
  	return prefix;
  }
  
  /**
   * Matches only these three exact lowercase prefixes, each including its colon.
   */
  public static boolean hasPrefix(String name) {
  	return (name != null) && (name.startsWith("rsb:") ||
  			                      name.startsWith("api:") ||
  			                      name.startsWith("arc:"));
  	               
  }
  
  /* prefix name with the prefix taken from the given string */
  public static String withPrefix(String prefix, String name) {
  	// An empty name is returned unchanged. Otherwise withPrefix("arc:Tbl", "Col") returns
  	// "arc:Col".
  	if (TextUtil.isEmpty(name))
  		return name;
  	return prefixOf(prefix) + ":" + name;
  }
  
  /**
   * A null tokenizer is ignored. The prefixes are registered with their trailing colon.
   */
  public static void registerPrefixes(XmlTokenizer tokenizer) {
  	if (tokenizer == null)
  		return;
  	
  	tokenizer.addPrefix("rsb:");
  	tokenizer.addPrefix("api:");
  	tokenizer.addPrefix("arc:");
  }
  
}
