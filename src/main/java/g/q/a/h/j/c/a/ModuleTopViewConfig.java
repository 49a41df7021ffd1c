/*
 * A module header's settings are gathered by the nested builder, whose setters write straight into
 * one private config object and return the builder for chaining; the outer class exposes only
 * getters.
 */
package g.q.a.h.j.c.a;

/**
 * What a module's header (BaseModuleTopView) shows: title, right text and the link it opens.
 */
public class ModuleTopViewConfig {
    private String title;
    private int showTitle;
    private int descStatus;
    private String descContent;
    private String descDirect;

    public String getTitle() {
        return title;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public int getDescStatus() {
        return descStatus;
    }

    public String getDescContent() {
        return descContent;
    }

    public String getDescDirect() {
        return descDirect;
    }

    public static class ModuleConfigBuilder {
        /**
         * build() hands back this same instance, not a copy, so setters called after build still
         * change the config already returned.
         */
        private final ModuleTopViewConfig config = new ModuleTopViewConfig();

        public ModuleConfigBuilder setTitle(String title) {
            config.title = title;
            return this;
        }

        public ModuleConfigBuilder setShowTitle(int showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public ModuleConfigBuilder setDescStatus(int descStatus) {
            config.descStatus = descStatus;
            return this;
        }

        public ModuleConfigBuilder setDescContent(String descContent) {
            config.descContent = descContent;
            return this;
        }

        public ModuleConfigBuilder setDirect(String direct) {
            config.descDirect = direct;
            return this;
        }

        /**
         * Writes the same field as setDirect: both names store the link in descDirect.
         */
        public ModuleConfigBuilder setDescDirect(String direct) {
            return setDirect(direct);
        }

        public ModuleTopViewConfig build() {
            return config;
        }
    }
}
