package cn.net.sylera.shikaotong.futures.model;

/**
 * An intro tab of a shopping guide (course, question set, identity); type "webview" makes a web page from wv.
 */
public class IntroBean {

    private String type;
    private String title;
    private WvBean wv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /**
     * The page content: model "html" shows html, "url" loads url.
     */
    public static class WvBean {
        private String html;
        private String url;
        private String model;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
