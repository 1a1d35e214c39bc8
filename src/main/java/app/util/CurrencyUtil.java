package app.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Locale-aware currency and number formatting.
 */
public class CurrencyUtil {
    /**
     * locale을 따라 Symbol을 반환하는 function
     * @param locale locale
     * @return Currency Symbol String
     */
    public static String getCurrencySymbol(Locale locale) {
        return NumberFormat.getCurrencyInstance(locale).getCurrency().getSymbol();
    }

    /**
     * locale을 따라 Price값을 반환해주는 function
     * @param locale Locale
     * @param price 가격
     * @return 반환된 가격
     */
    public static String formatCurrency(Locale locale, double price) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
        // trim removes surrounding whitespace that some locales add around the symbol.
        return numberFormat.format(price).trim();
    }

    public static String formatNumber(Locale locale, double price) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        return numberFormat.format(price);
    }

    /**
     * The price is formatted and then parsed back, so the result reflects the locale's rounding;
     * "0" is returned if parsing fails.
     */
    public static String parseCurrency(Locale locale, double price) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
        try {
            return numberFormat.parse(formatCurrency(locale, price)).toString();
        } catch (ParseException e) {
            e.printStackTrace();

            return "0";
        }
    }
}
