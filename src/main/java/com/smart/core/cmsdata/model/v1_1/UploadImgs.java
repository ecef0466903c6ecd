package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of a file upload: up to six stored files, onefile to onefile5.
 */
public class UploadImgs extends BaseInfo {
    private Files data;

    public Files getData() {
        return data;
    }

    public static class Files {
        private OneFile onefile;
        private OneFile onefile1;
        private OneFile onefile2;
        private OneFile onefile3;
        private OneFile onefile4;
        private OneFile onefile5;

        public OneFile getOnefile() {
            return onefile;
        }

        public OneFile getOnefile1() {
            return onefile1;
        }

        public OneFile getOnefile2() {
            return onefile2;
        }

        public OneFile getOnefile3() {
            return onefile3;
        }

        public OneFile getOnefile4() {
            return onefile4;
        }

        public OneFile getOnefile5() {
            return onefile5;
        }

        /** The stored files' URLs in order, joined by commas, as a comment's photos take them. */
        public String getFurls() {
            StringBuilder urls = new StringBuilder();
            for (OneFile file : new OneFile[]{onefile, onefile1, onefile2, onefile3, onefile4, onefile5}) {
                if (file != null) {
                    urls.append(urls.length() > 0 ? "," : "").append(file.getFurl());
                }
            }
            return urls.toString();
        }
    }

    public static class OneFile {
        /** URL of the stored file. */
        private String furl;

        public String getFurl() {
            return furl;
        }
    }
}
