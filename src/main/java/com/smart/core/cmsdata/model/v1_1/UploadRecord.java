/*
 * Getter-only reply model of an audio upload. The URL sits in the field named img even though the
 * file is audio, and data is null when the reply lacks it.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of an audio upload: data.img is the URL of the stored file.
 */
public class UploadRecord extends BaseInfo {
    private Record data;

    public Record getData() {
        return data;
    }

    public static class Record {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
