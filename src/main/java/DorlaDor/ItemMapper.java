/*
 * Turns a map string of token pairs into attribute copies from a named input item to a named
 * output item. The constructor reads the from, to and map parameters from the step's attributes.
 * execute wraps applyMapping in the context's enter, fail and exit calls. applyMapping evaluates
 * the map, caches the parsed pairs on the instance and copies each indexed value. In each pair the
 * first token names the output attribute and the second names the input attribute it is read from.
 */
package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Map an item (or attribute) into another item (or attribute).
 */
public class ItemMapper implements ScriptOperation {

    static final PrefixedNames ATTRIBUTE_NAMES =
        new PrefixedNames("map", "rsb:map", "api:map", "arc:map");

    private String name = null;

    private ParamValue fromItem;
    private ParamValue toItem;
    private ParamValue mapParam;

    /**
     * Parsed pairs keyed by the first token of each pair. A repeated first token keeps only its
     * last pair, since Hashtable.put overwrites.
     */
    Hashtable mappings = null;
    /**
     * Last evaluated map string; null means nothing is cached, so applyMapping parses again.
     */
    String mapString = null;

    // The step definition.
    private ElementSettings stepConfig;


    /** Build an {@link ItemMapper} object from the specification. */
    public ItemMapper(ElementSettings settings) throws ScriptException {
        stepConfig = settings;

        name = ATTRIBUTE_NAMES.forSettings(settings);

        for (Enumeration e = stepConfig.attributes.elements(); e.hasMoreElements(); ) {
            SettingsAttribute attr = (SettingsAttribute)e.nextElement();
            String key = attr.getName();
            String value = attr.getValue();
            // Any attribute whose name starts with "in" counts as the source, and any starting
            // with "out" as the destination. A later match replaces an earlier one.
            if (key.equals("from") || key.startsWith("in")) {
                fromItem = new ParamValue(value, stepConfig);
            }
            else if (key.equals("to") || key.startsWith("out")) {
                toItem = new ParamValue(value, stepConfig);
            }
            else if (key.equals("map")) {
                mapParam = new ParamValue(value, stepConfig);
            }
            else {
                throw new ScriptException(
                    getName(),
                    "Unknown attribute \"" + key + "\".",
                    stepConfig);
            }
        }

        // All three parameters are required, so applyMapping can use them without null checks.
        if (fromItem == null || toItem == null || mapParam == null) {
            throw new ScriptException(
                getName(),
                "The \"from\", \"to\" and \"map\" attributes must be specified.",
                stepConfig);
        }
    }


    /**
     * Copies all values from the indexed attribute specification
     * <code>attr</code> from input item <code>from</code> to output
     * item <code>to</code> and assign them the new indexed attribute
     * specification <code>newAttr</code>.
     */
    private static void copyIndexedValues(String attr, String newAttr,
        DataScope from, DataScope to)
        throws ApiException
    {
        // A null result means the input has no such attribute, and nothing is written.
        Vector v = from.getValues(attr, true);
        if (v == null) {
            return;
        }
        for (int i = 0; i < v.size(); i++) {
            // Output indexes are 1-based: three input values become newAttr#1, newAttr#2 and
            // newAttr#3.
            to.setValue(newAttr + '#' + (i+1), (String)v.elementAt(i));
        }
    }


    @Override
    public void execute(ThreadContext conn, boolean methodCalled) throws ApiException {
        conn.setLine(stepConfig.lineNumber);
        conn.enterOperation(this);
        try {
            // Failures are reported to the context and rethrown, and exitOperation runs on every
            // path.
            applyMapping(this, conn);
        }
        catch (ApiException ex) {
            conn.operationFailed(this, ex);
            throw ex;
        }
        finally {
            conn.exitOperation(this);
        }
    }


    /**
     * Applies the mapping <code>operation</code> in script context
     * <code>con</code>.
     */
    public static void applyMapping(ItemMapper operation, ThreadContext con)
        throws ApiException
    {
        DataScope inputItem = con.getInputItem(operation.fromItem.evaluate(con));
        if (inputItem == null) {
            throw new ScriptException(
                operation.getName(),
                "The input item " + operation.fromItem.evaluate(con) +
                " could not be found.",
                operation.stepConfig);
        }

        DataScope outputItem = con.getOutputItem(operation.toItem.evaluate(con));

        // The parsed map is cached on the instance and reparsed on each call only when the map
        // parameter is dynamic, or when the last parse failed.
        if (operation.mapString == null || operation.mapParam.isDynamic()) {
            // Parse the map string.
            operation.mapString = operation.mapParam.evaluate(con);
            // Any character outside the name set separates tokens. Tokens alternate between key
            // and value, so "a -> b, c -> d" gives the pairs a=b and c=d.
            operation.mappings = new Hashtable();

            final int S_SRC = 1;
            final int S_DST = 2;
            int state = S_SRC;

            String token = "";
            String key = null;
            for (int i = 0; i < operation.mapString.length(); i++) {
                char c = operation.mapString.charAt(i);
                if ((c >= 'A' && c <= 'Z') ||
                    (c >= 'a' && c <= 'z') ||
                    (c >= '0' && c <= '9') ||
                    c == ':' || c == '@' || c == '#' || c == '_' || c == '*' ||
                    /* A '-' belongs to the name unless it starts the "->" arrow */
                    (c == '-' && ((i + 1) < operation.mapString.length()) &&
                            (operation.mapString.charAt(i + 1) != '>')))
                {
                    token += c;
                }
                else if (!token.equals("")) {
                    if (state == S_SRC) {
                        state = S_DST;
                        key = token;
                        token = "";
                    }
                    else {
                        state = S_SRC;
                        // Store the completed pair.
                        operation.mappings.put(key, token);
                        token = "";
                    }
                }
            }
            // A trailing token in key position, or a key left without a value, makes the map
            // invalid. mapString is reset to null first, so the next call parses again instead of
            // using a partial table.
            if (!token.equals("")) {
                if (state != S_DST) {
                    operation.mapString = null;
                    throw new ScriptException(
                        operation.getName(), "Invalid map string.",
                        operation.stepConfig);
                }
                operation.mappings.put(key, token);
            }
            else if (state == S_DST) {
                operation.mapString = null;
                throw new ScriptException(
                    operation.getName(), "Invalid map string.",
                    operation.stepConfig);
            }
        }

        // True from the start when a wildcard pair shares the map with other pairs, so the first
        // pair enumerated throws whatever the order.
        boolean mapped = operation.mappings.size() > 1 && String.valueOf(operation.mappings.values()).indexOf('*') >= 0;

        for (Enumeration e = operation.mappings.keys(); e.hasMoreElements(); ) {
            if (mapped) {
                throw new ScriptException(
                    operation.getName(),
                    "The map can have only one mapping if an aggregate map (foo:* -> bar:*) is used.",
                    operation.stepConfig);
            }

            String key = (String)e.nextElement();
            String value = (String)operation.mappings.get(key);

            int star1 = key.indexOf('*');
            int star2 = value.indexOf('*');

            // Without a '*' in the input name, the input attribute named by the second token is
            // copied into the output attribute named by the first token.
            if (star2 == -1) {
                // Simple copy mapping
                copyIndexedValues(value, key, inputItem, outputItem);
            }
            else {
                // Mapping with wildcard.
                mapped = true;

                // A wildcard input needs a '*' in the output name, to mark where each matched
                // suffix goes.
                if (star1 == -1) {
                    throw new ScriptException(
                        operation.getName(),
                        "If the source maps to more than one attribute, the destination cannot be a single attribute.",
                        operation.stepConfig);
                }

                Vector attrs = inputItem.getAttributeNames(value);

                for (int j = 0; j < attrs.size(); j++) {
                    // Everything in the output name before its '*' is prefixed to the input name's
                    // text from the star's position onward. With key "out:*", value "in:*" and
                    // attribute "in:name" (star2 = 3), the result is "out:" + "name" = "out:name".
                    String pref = key.substring(0, star1);
                    String attr = (String)attrs.elementAt(j);

                    copyIndexedValues(
                        attr, pref + attr.substring(star2), inputItem, outputItem);
                }
            }
        }
    }


    /* Public methods */

    /** Returns the name of the script step. */
    public String getName() {
        return name;
    }
}
