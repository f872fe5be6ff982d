// Stand-in for the speech translation SDK's languages (name as its callers use it).
package g.a.a.a.i;

public enum a {
    Chinese("zh"), English("en"), Japanese("jp"), Korean("kor"), Thai("th"), German("de"),
    Russian("ru"), French("fra"), Spanish("spa");

    private final String code;

    a(String code) {
        this.code = code;
    }

    /**
     * The language's code.
     */
    public String a() {
        return code;
    }
}
