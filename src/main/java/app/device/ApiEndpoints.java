package app.device;

public class ApiEndpoints{
    public static String host = "https://api2.sightline.example";
    public static String telecomHost = "https://apis.carrier.example";

    /**
     * Each %s in these paths is filled in order by one String.format argument.
     */
    public static String viewPath = "/v2/a/%s/v";
    public static String orderPath = "/v2/a/%s/o";
    public static String sessionPath = "/v2/a/%s/s/%s/%s";
    public static String sessionClosePath = "/v2/a/%s/s/%s/%s/c";
    public static String gatherPath = "/v2/a/%s/g";
    public static String initPath = "/v2/a/%s/i";
    public static String screenshotPath = "/v2/a/%s/ss";
}
