/*
 * Builds a multipart upload request with one ptype text part and one file part per local path,
 * sent to the base URL from AppConfig.getFileBaseUrl. checkInput rejects an empty path list before
 * running the parent's checks. getMyParams returns null because the multipart entity built by
 * getMyMultiParams carries everything.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.FileUploadInputEntity;
import com.jaldaren.kwei.common.net.AppConfig;
import com.jaldaren.kwei.common.util.ListUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class AvatarPhotoInEntity extends FileUploadInputEntity {

    @Expose
    public ArrayList<String> fileToUpload;
    @Expose
    public String ptype;

    public AvatarPhotoInEntity(String type, ArrayList<String> fileNames) {
        this.ptype = type;
        this.fileToUpload = fileNames;
    }

    @Override
    public MultipartEntity getMyMultiParams() throws UnsupportedEncodingException {
        MultipartEntity entity = new MultipartEntity();
        // ptype is encoded as UTF-8 so non-ASCII values survive in the text part.
        StringBody stringBody = new StringBody(ptype, Charset.forName("UTF-8"));
        entity.addPart("ptype", stringBody);
        // Each path becomes its own part under the same name "fileToUpload", so two paths give two
        // parts sharing one key. Every part is labelled image/png whatever the file holds.
        for (int i = 0; i < fileToUpload.size(); i++) {
            File file = new File(fileToUpload.get(i));
            FileBody fileBody = new FileBody(file, "image/png");
            entity.addPart("fileToUpload", fileBody);
        }
        return entity;
    }

    @Override
    public String getUrlPrefix() {
        return AppConfig.getFileBaseUrl();
    }

    @Override
    public Boolean checkInput() {
        if (ListUtil.isEmpty(fileToUpload)) {
            errors.add("图片地址为空");
            return false;
        }
        return super.checkInput();
    }

    @Override
    public Map<String, String> getMyParams() {
        return null;
    }
}
