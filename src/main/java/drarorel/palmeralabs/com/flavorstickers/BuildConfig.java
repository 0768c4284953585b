package drarorel.palmeralabs.com.flavorstickers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.palmeralabs.happy_birthday_party_stickers";
  public static final String BUILD_TYPE = "app_birthday_release";
  public static final String FLAVOR = "app_birthday";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "12.0";
  public static final String in_app_no_ads_sku = "no_ads";
  public static final String pk_r = "BAQADIQriartCqcwtUNnEK6RWTY6SKwC3XVGQ1RgDlK8noB5gZAQT6h3gAIKmuazJClKnVNJIWiUo1POTY/R7e9T2GNMrBqrYUEbtUXg4+bzI1OTbcphby+XXP6QL3p0fFcIaM0lpKgpOhwKmk+ZG544Z7NHDi2gIEshqRH8qoiwoK+DIukrTFfF14MplD65ro2GBG+rsiFARvIMi/KO3Oz2BJZ1L9uASXs+6LDJluT0EmQvQQv/xFljKjZJJlK0r4pZnw+HbcqH7+7edz+qSajg36HXI4zjbxj2mzDshZvoKLsXS8zNfdFo0YHAbh3mPOLZ4SmiRgzDl2ORJIXJTp0tEz85AEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";
  public static final String pk_r_p = "BAQADIQriartCqcwtUNnEK6RWTY6SKwC3XVGQ1RgDlK8noB5gZAQT6h3gAIKmuazJClKnVNJIWiUo1POTY/R7e9T2GNMrBqrYUEbtUXg4pAlMerA+bzI1OTbcphby+XXP6QL3p0fFcIaM0lpKgpOhwKmk+ZG544Z7NHDi2gIEshqRH8qoiwoK+DIukrTFfF14MplD65ro2GBG+rsiFARvIMi/KO3Oz2BJZ1L9uASXs+6LDJluT0EmQvQQv/xFljKjZJJlK0r4pZnw+HbcqH7+7edz+qSajg36HXI4zjbxj2mzDshZvoKLsXS8zNfdFo0YHAbh3mPOLZ4SmiRgzDl2ORJIXJTp0tEz85AEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";
  public static final boolean mostrar_anuncios = true;
}
