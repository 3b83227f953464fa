/*
 * Edits a phone number held in one String model by splitting it into a country prefix and a local
 * number for child inputs, then joining their input back into a formatted string. Before each
 * render, onBeforeRender tokenizes the model value, matches the first group against the prefix
 * list through getPrefixFor, and stores the result in the prefix and number fields that the
 * children read through property models. On submit, convertInput takes the prefix from the
 * dropdown, the separate prefix field or the number text itself, depending on mode. It then
 * normalizes separators and leading zeros and fills outputPattern. In FREE mode both directions
 * pass the number text through unchanged.
 */
package com.obteren.wicket.gate.components;

import com.obteren.wicket.gate.behaviors.SelectMenuBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.resource.CssResourceReference;

public class PhoneNumberTextField extends FormComponentPanel<String> {

    /**
     * Pairs a numeric dialling prefix with a country code; equals and hashCode use both fields,
     * which lets prefixes.contains(defaultCountryPrefix) match an equal instance and not only the
     * same object.
     */
    public static class CountryPrefix implements Serializable {
        private String countryCode;
        private int prefix;

        public CountryPrefix(String countryCode, int prefix) {
            super();
            this.countryCode = countryCode;
            this.prefix = prefix;
        }

        /**
         * Parses a spec of the form number=code, e.g. "1=AA" gives prefix 1 and code AA; a spec
         * without '=' throws ArrayIndexOutOfBoundsException and a non-numeric left side throws
         * NumberFormatException.
         */
        public CountryPrefix(String spec) {
            String[] s = spec.split("=");
            this.prefix = Integer.parseInt(s[0]);
            this.countryCode = s[1];
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public int getPrefix() {
            return prefix;
        }

        public void setPrefix(int prefix) {
            this.prefix = prefix;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((countryCode == null) ? 0 : countryCode.hashCode());
            result = prime * result + prefix;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            CountryPrefix other = (CountryPrefix) obj;
            if (countryCode == null) {
                if (other.countryCode != null)
                    return false;
            } else if (!countryCode.equals(other.countryCode))
                return false;
            if (prefix != other.prefix)
                return false;
            return true;
        }

        @Override
        public String toString() {
            return "CountryPrefix [countryCode=" + countryCode + ", prefix=" + prefix + "]";
        }
    }

    /**
     * TEXT shows the plus sign and number field only and finds the prefix inside the number;
     * SELECT and SELECT_NAME add a dropdown labelled by prefix number or by country code; SEPARATE
     * adds a prefix text field; FREE hides the plus sign and skips all parsing and formatting.
     */
    public enum Mode {
        TEXT, FREE, SELECT, SELECT_NAME, SEPARATE
    }

    private IModel<List<CountryPrefix>> prefixesModel;
    /**
     * Prefix decoded by onBeforeRender and bound to the dropdown; reset to null before each
     * decode.
     */
    private CountryPrefix prefix;
    /**
     * Local part decoded by onBeforeRender and bound to the number field, with groups joined by
     * separator.
     */
    private String number;
    private Mode mode = Mode.SELECT;
    private DropDownChoice<CountryPrefix> prefixComponent;
    private TextField<String> prefixTextComponent;
    private TextField<String> numberTextField;
    /**
     * Characters that split typed input into groups; null means whitespace in convertInput and
     * space, hyphen or tab in onBeforeRender.
     */
    private String inputSeparator = null;
    /**
     * Joins number groups in the output and is also a split character when the model value is read
     * back.
     */
    private char separator = ' ';
    private char prefixSeparator = ' ';
    /**
     * The default writes plus, prefix, prefix separator, then the whole number, e.g. "+1 20 7946".
     */
    private String outputPattern = "${PP}${P}${PS}${*}";
    private boolean stripLeadingZeroIfCountryProvided = true;
    /**
     * Prefix assumed when none is found; while outputPrefixIfDefault is false it is left out of
     * the output and numbers under it keep their leading zero.
     */
    private CountryPrefix defaultCountryPrefix;
    private boolean outputPrefixIfDefault;
    private String prefixText;

    public PhoneNumberTextField(String id, IModel<String> model) {
        this(id, model, null);
    }

    public PhoneNumberTextField(String id, IModel<String> model,
            IModel<List<CountryPrefix>> prefixesModel) {
        super(id, model);
        setType(String.class);
        this.prefixesModel = prefixesModel;
        // The plus marker is shown in every mode except FREE.
        add(new WebMarkupContainer("plus") {
            @Override
            public boolean isVisible() {
                return mode != Mode.FREE;
            }
        });
        // Property expressions bind the selection to the prefix field and the choices to
        // getPrefixes(), so the dropdown shows whatever onBeforeRender decoded.
        prefixComponent = new DropDownChoice<CountryPrefix>("prefix",
                new PropertyModel<CountryPrefix>(this, "prefix"),
                new PropertyModel<List<CountryPrefix>>(this, "prefixes")) {
            @Override
            public boolean isVisible() {
                return mode == Mode.SELECT || mode == Mode.SELECT_NAME;
            }
        };
        // An empty choice is allowed; convertInput treats it as nullChosen, which drops the prefix
        // from the output and keeps any leading zero.
        prefixComponent.setNullValid(true);
        prefixComponent.add(new SelectMenuBehavior().setWidth(64));
        prefixComponent.setChoiceRenderer(new ChoiceRenderer<CountryPrefix>() {
            @Override
            public Object getDisplayValue(CountryPrefix object) {
                // SELECT_NAME labels options by country code, the other modes by the prefix
                // number.
                if (mode == Mode.SELECT_NAME) {
                    return String.valueOf(object.getCountryCode());
                } else {
                    return String.valueOf(object.getPrefix());
                }
            }

            // Options are identified by prefix number alone, so two entries with the same number
            // share one id.
            @Override
            public String getIdValue(CountryPrefix object, int index) {
                return String.valueOf(object.getPrefix());
            }
        });
        prefixTextComponent = new TextField<String>("prefixText",
                new PropertyModel<String>(this, "prefixText")) {

            @Override
            public boolean isVisible() {
                return mode == Mode.SEPARATE;
            }

            // Required only while visible, so setPrefixRequired(true) does not block submission
            // outside SEPARATE mode.
            @Override
            public boolean isRequired() {
                return super.isRequired() && isVisible();
            }

        };
        numberTextField = new TextField<String>("number", new PropertyModel<String>(this, "number"));
    }

    /**
     * Read by the dropdown's "prefixes" expression; a null list model gives null, so getPrefixFor
     * and the default fallback find nothing.
     */
    public List<CountryPrefix> getPrefixes() {
        return prefixesModel == null ? null : prefixesModel.getObject();
    }

    public IModel<List<CountryPrefix>> getPrefixesModel() {
        return prefixesModel;
    }

    public void setPrefixesModel(IModel<List<CountryPrefix>> prefixesModel) {
        this.prefixesModel = prefixesModel;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
    }

    public boolean isOutputPrefixIfDefault() {
        return outputPrefixIfDefault;
    }

    public PhoneNumberTextField setOutputPrefixIfDefault(boolean outputPrefixIfDefault) {
        this.outputPrefixIfDefault = outputPrefixIfDefault;
        return this;
    }

    public CountryPrefix getDefaultCountryPrefix() {
        return defaultCountryPrefix;
    }

    public PhoneNumberTextField setDefaultCountryPrefix(CountryPrefix defaultCountryPrefix) {
        this.defaultCountryPrefix = defaultCountryPrefix;
        return this;
    }

    public boolean isStripLeadingZeroIfCountryProvided() {
        return stripLeadingZeroIfCountryProvided;
    }

    public PhoneNumberTextField setStripLeadingZeroIfCountryProvided(
            boolean stripLeadingZeroIfCountryProvided) {
        this.stripLeadingZeroIfCountryProvided = stripLeadingZeroIfCountryProvided;
        return this;
    }

    public char getPrefixSeparator() {
        return prefixSeparator;
    }

    public PhoneNumberTextField setPrefixSeparator(char prefixSeparator) {
        this.prefixSeparator = prefixSeparator;
        return this;
    }

    public String getInputSeparator() {
        return inputSeparator;
    }

    public PhoneNumberTextField setInputSeparator(String inputSeparator) {
        this.inputSeparator = inputSeparator;
        return this;
    }

    public char getSeparator() {
        return separator;
    }

    public PhoneNumberTextField setSeparator(char separator) {
        this.separator = separator;
        return this;
    }

    public String getOutputPattern() {
        return outputPattern;
    }

    /**
     * Output pattern for numbers. Allows {@code ${PP}} for prefix plus,
     * {@code ${PS}} for prefix separator, {@code ${P}} for prefix, {@code ${1}},
     * {@code ${2}} etc for the first, second, n numbers of the phone number (as
     * split by the separator), and {@code ${*}} for the entire phone number.
     * 
     * @param outputPattern new output pattern
     * @return this for chaining
     */
    public PhoneNumberTextField setOutputPattern(String outputPattern) {
        this.outputPattern = outputPattern;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Reaches the child fields directly, so it works before onInitialize; a required prefix makes
     * the text field mandatory in SEPARATE mode and the dropdown no longer null-valid.
     */
    public PhoneNumberTextField setPrefixRequired(boolean required) {
        this.prefixTextComponent.setRequired(required);
        this.prefixComponent.setNullValid(!required);
        return this;
    }

    public PhoneNumberTextField setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Children are created in the constructor but attached here, so setters that reach them can
     * run before initialization.
     */
    @Override
    public void onInitialize() {
        super.onInitialize();
        add(prefixComponent);
        add(prefixTextComponent);
        add(numberTextField);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    protected void onBeforeRender() {
        // A null model decodes like an empty string, leaving prefix null and number empty before
        // the fallback below.
        String total = getModelObject();
        if (total == null) {
            total = "";
        }

        this.prefix = null;
        this.number = "";
        
        // FREE mode copies the model value into the number field as is.
        if(Mode.FREE == mode) {
            number = getModelObject();
        }
        else {
        
            // Splitting uses inputSeparator, or space, hyphen and tab, plus separator and
            // prefixSeparator, so strings this component wrote can be read back.
            StringBuilder delims = new StringBuilder();
            if (inputSeparator == null) {
                delims.append(" -\t");
            } else {
                delims.append(inputSeparator);
            }
            if (delims.indexOf(String.valueOf(separator)) == -1) {
                delims.append(separator);
            }
            if (delims.indexOf(String.valueOf(prefixSeparator)) == -1) {
                delims.append(prefixSeparator);
            }
            
            StringTokenizer st = new StringTokenizer(total, delims.toString());
            boolean hasZero = false;
            if (st.hasMoreTokens()) {
                String first = st.nextToken();
                if (first.startsWith("+")) {
                    /* International number format, we don't know how long the
                     * country code will be 
                     */
                    this.prefix = getPrefixFor(first.substring(1));
                    // A '+' group is tried as a prefix whatever its length, e.g. "+44" matches a
                    // listed 44; an unlisted group starts the local number instead.
                    if (this.prefix == null) {
                        number += first.substring(1);
                        if (number.startsWith("0")) {
                            hasZero = true;
                        }
                    }
                } else if (st.hasMoreTokens() && first.length() <= 3 && !first.startsWith("0")) {
                    /* We can find country by just checking the first start of the
                     * input; a group with a leading 0 is a local number, not a country
                     */
                    this.prefix = getPrefixFor(first);
                    // A bare group is tried as a prefix only if it has at most three characters,
                    // no leading zero and more groups follow, so "44 20 7946" yields prefix 44
                    // while "020 7946" or a lone "44" stays local.
                    if (this.prefix == null) {
                        number += first;
                        if (number.startsWith("0")) {
                            hasZero = true;
                        }
                    }
                } else {
                    // Any other first group opens the local number; hasZero records a leading zero
                    // so the fallback below does not pick a country.
                    number += first;
                    if (number.startsWith("0")) {
                        hasZero = true;
                    }
                }

                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    if (number.length() > 0) {
                        number += separator;
                    } else if (prefix != null && tok.startsWith("0")) {
                        hasZero = true;
                        if (stripLeadingZeroIfCountryProvided) {
                            if (outputPrefixIfDefault
                                    || (defaultCountryPrefix != null && !outputPrefixIfDefault && 
                                    (prefix == null || defaultCountryPrefix.getPrefix() != prefix.getPrefix()))) {
                                /* A country prefix is shown, so the leading 0 is not needed */
                                tok = tok.substring(1);
                            }
                        }
                    }

                    // A group that was only "0" is empty after stripping and is skipped.
                    if (tok.length() > 0) {
                        number += tok;
                    }
                }
            }

            // Default prefix if no other country found
            List<CountryPrefix> prefixes = getPrefixes();
            // With no match, the default is used when it is in the list; otherwise the first
            // entry, unless a leading zero marked the number as local.
            if (prefix == null && prefixes != null && !prefixes.isEmpty()) {
                if (defaultCountryPrefix != null && prefixes.contains(defaultCountryPrefix)) {
                    prefix = defaultCountryPrefix;
                } else if (!hasZero) {
                    prefix = prefixes.get(0);
                }
            }
        }
        super.onBeforeRender();
    }

    /**
     * Parses the group as an integer and returns the first entry with that prefix; non-numeric
     * text or no list gives null, and parsing drops leading zeros, so "044" matches 44.
     */
    private CountryPrefix getPrefixFor(String first) {
        try {
            int code = Integer.parseInt(first);
            List<CountryPrefix> prefixes = getPrefixes();
            if (prefixes != null) {
                for (CountryPrefix p : prefixes) {
                    if (p.getPrefix() == code) {
                        return p;
                    }
                }
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void convertInput() {
        if (mode != Mode.FREE) {
            // nullChosen marks an explicit empty dropdown choice, which later suppresses both the
            // prefix and zero stripping.
            boolean nullChosen = false;
            String nprefix = null;
            if (mode == Mode.SEPARATE) {
                nprefix = prefixTextComponent.getConvertedInput();
            } else {
                if (mode == Mode.SELECT || mode == Mode.SELECT_NAME) {
                    CountryPrefix convertedInput = prefixComponent.getConvertedInput();
                    if (convertedInput != null) {
                        nprefix = String.valueOf(convertedInput.getPrefix());
                    } else {
                        nullChosen = true;
                    }
                }
            }

            StringBuilder builder = new StringBuilder();
            String nnumber = numberTextField.getConvertedInput();
            if (nnumber == null) {
                nnumber = "";
            }
            // Groups are split on whitespace when inputSeparator is null and rejoined with
            // separator, e.g. "020   7946" becomes "020 7946".
            StringTokenizer tokenizer = inputSeparator == null ? new StringTokenizer(nnumber)
                    : new StringTokenizer(nnumber, inputSeparator);
            while (tokenizer.hasMoreTokens()) {
                builder.append(tokenizer.nextToken());
                if (tokenizer.hasMoreTokens()) {
                    builder.append(separator);
                }
            }
            nnumber = builder.toString();
            /*
             * We are going to deal with this as if it were text, so have to find
             * prefix, strip out superfluous requests etc
             */
            if (mode == Mode.TEXT) {
                // In TEXT mode the prefix comes from the typed number: a first group starting with
                // '+' or shorter than four characters is taken as the prefix as written, e.g. "+44
                // 20 7946" gives prefix 44 and number "20 7946".
                tokenizer = new StringTokenizer(nnumber, String.valueOf(separator));
                if (tokenizer.hasMoreTokens()) {
                    String firstToken = tokenizer.nextToken();
                    String first = firstToken;
                    if (first.startsWith("+")) {
                        first = first.substring(1);
                    }
                    // Longer bare groups are matched against the list, first exactly, then by
                    // leading digits, and the rest is re-tokenized after cutting that many
                    // characters, e.g. "4420 7946" with 44 listed gives prefix 44 and "20 7946".
                    if (!firstToken.startsWith("+") && first.length() >= 4) {
                        List<CountryPrefix> prefixes = getPrefixes();
                        if (prefixes == null) {
                            prefixes = Collections.emptyList();
                        }
                        for (CountryPrefix cp : prefixes) {
                            if (first.equals(String.valueOf(cp.getPrefix()))) {
                                nprefix = String.valueOf(cp.getPrefix());
                                tokenizer = new StringTokenizer(
                                        nnumber.substring(nprefix.length()).trim(),
                                        String.valueOf(separator));
                                break;
                            }
                        }
                        if (nprefix == null) {
                            for (CountryPrefix cp : prefixes) {
                                if (first.startsWith(String.valueOf(cp.getPrefix()))) {
                                    nprefix = String.valueOf(cp.getPrefix());
                                    tokenizer = new StringTokenizer(
                                            nnumber.substring(nprefix.length()).trim(),
                                            String.valueOf(separator));
                                    break;
                                }
                            }
                        }
                    } else {
                        nprefix = first;
                    }

                    builder = new StringBuilder();
                    // With no prefix found, the first group is put back in front of the remaining
                    // groups.
                    if (nprefix == null) {
                        builder.append(first);
                        builder.append(separator);
                    }
                    while (tokenizer.hasMoreTokens()) {
                        builder.append(tokenizer.nextToken());
                        if (tokenizer.hasMoreTokens()) {
                            builder.append(separator);
                        }
                    }
                    nnumber = builder.toString();
                }
            }

            // A leading '+' left in the number text is dropped.
            if (nnumber.startsWith("+")) {
                nnumber = nnumber.substring(1);
            }

            /*
             * Patch remove superfulous prefix 0s that may have been entered by
             * user
             */
            if (nprefix == null && defaultCountryPrefix != null) {
                nprefix = String.valueOf(defaultCountryPrefix.getPrefix());
            }

            builder = new StringBuilder();
            tokenizer = new StringTokenizer(nnumber, String.valueOf(separator));
            while (tokenizer.hasMoreElements()) {
                String tok = tokenizer.nextToken();
                if (builder.length() > 0) {
                    builder.append(separator);
                } else {
                    // Only the first group can lose a leading zero, and only with stripping on, no
                    // empty choice, and outputPrefixIfDefault set, no default, or a prefix other
                    // than the default; e.g. default 44 with prefix 44 keeps "020", prefix 1 gives
                    // "20".
                    if (tok.startsWith("0") && stripLeadingZeroIfCountryProvided) {
                        if (!nullChosen
                                && (outputPrefixIfDefault || !outputPrefixIfDefault && (defaultCountryPrefix == null
                                        || (defaultCountryPrefix != null && !String.valueOf(
                                                defaultCountryPrefix.getPrefix())
                                                .equals(nprefix))))) {
                            tok = tok.substring(1);
                        }
                    }
                }
                if (tok.length() > 0) {
                    builder.append(tok);
                }
            }

            nnumber = builder.toString();

            // Groups split out here fill the indexed placeholders ${1}, ${2} and so on.
            List<String> numberParts = new ArrayList<String>();
            tokenizer = new StringTokenizer(nnumber, String.valueOf(separator));
            while (tokenizer.hasMoreElements()) {
                numberParts.add(tokenizer.nextToken());
            }

            boolean outputPrefix = nprefix != null && !nullChosen;
            // A prefix equal to the default is hidden unless outputPrefixIfDefault is set.
            if (!outputPrefixIfDefault && defaultCountryPrefix != null
                    && String.valueOf(defaultCountryPrefix.getPrefix()).equals(nprefix)) {
                outputPrefix = false;
            }

            // Placeholders are replaced as plain text; with prefix "1", prefixSeparator ' ' and
            // number "20 7946" the default pattern gives "+1 20 7946", and indexed placeholders
            // past the last group stay as written.
            String formatted = outputPattern;
            formatted = formatted.replace("${PP}", outputPrefix ? "+" : "");
            formatted = formatted.replace("${P}", outputPrefix ? nprefix : "");
            formatted = formatted.replace("${PS}", outputPrefix ? String.valueOf(prefixSeparator) : "");
            formatted = formatted.replace("${*}", nnumber);
            for (int i = 1; i < numberParts.size() + 1; i++) {
                formatted = formatted.replace("${" + i + "}", numberParts.get(i - 1));
            }

            // An empty result converts to null, so required validation sees no input.
            setConvertedInput(formatted.equals("") ? null : formatted);
        } else {
            // FREE mode hands the number field's input on untouched.
            setConvertedInput(numberTextField.getConvertedInput());
        }
    }

    @Override
    public void renderHead(IHeaderResponse response) {
        super.renderHead(response);
        // Adds the component's own stylesheet, resolved next to this class.
        response.render(CssHeaderItem.forReference(new CssResourceReference(PhoneNumberTextField.class, "PhoneNumberTextField.css")));
    }
}
