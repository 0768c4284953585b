/*
 * Holds the flavor's C2D_MESSAGE permission name as a constant for code references.
 */
package drarorel.palmeralabs.com.flavorstickers;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.palmeralabs.happy_birthday_party_stickers.permission.C2D_MESSAGE";
    }
}
