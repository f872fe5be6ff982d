// Stand-in for the speech translation SDK's languages.
package speechtranslation;

public enum Language {
    Chinese("zh"), English("en"), Japanese("jp"), Korean("kor"), Thai("th"), German("de"),
    Russian("ru"), French("fra"), Spanish("spa");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * The language's code.
     */
    public String code() {
        return code;
    }
}
