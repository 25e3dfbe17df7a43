/*
 * Builds a multipart upload of event photos: getMyMultiParams writes a UTF-8 ptype text part
 * followed by one file part per path in fileToUpload. getUrlPrefix points the request at the file
 * base URL from AppConfig, and getMyParams returns null because no plain form map is used.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.FileUploadInputEntity;
import com.jaldaren.kwei.common.net.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class EventPhotoInEntity extends FileUploadInputEntity {

    @Expose
    public String ptype;
    @Expose
    public List<String> fileToUpload;

    public EventPhotoInEntity(String ptype, List<String> fileToUpload) {
        this.ptype = ptype;
        this.fileToUpload = fileToUpload;
    }

    @Override
    public MultipartEntity getMyMultiParams() throws UnsupportedEncodingException {
        MultipartEntity mpe = new MultipartEntity();

        mpe.addPart("ptype", new StringBody(this.ptype, Charset.forName("UTF-8")));
        // Each path becomes its own part under the same name "fileToUpload", always labelled
        // image/png whatever the file really is; an empty list yields a body with only the ptype
        // part.
        for (int index = 0; index < fileToUpload.size(); index ++) {
            File file = new File(fileToUpload.get(index));
            mpe.addPart("fileToUpload", new FileBody(file, "image/png"));
        }
        return mpe;
    }

    @Override
    public String getUrlPrefix() {
        return AppConfig.getFileBaseUrl();
    }

    @Override
    public Map<String, String> getMyParams() {
        // No key-value map; ptype and the files travel only in the multipart body.
        return null;
    }
}
