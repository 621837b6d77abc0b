/*
 * Types an image upload reply whose data holds one url string, and supplies a canned reply of that
 * shape.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

public class PicUploadModel extends ApiResponse<PicUploadModel.ImageUrl> {
    @Override
    public String mockJson() {
        String mock="{\"errCode\":0,\"message\":\"success\",\"data\":{\"url\":\"http://172.16.10.145/group1/M00/00/1A/rBAKkVuXF_WAeDFIAAATT-eOOn0926.jpg\"}}";
        return mock;
    }

    /**
     * Static, so it can be built without an enclosing PicUploadModel instance.
     */
    public static class ImageUrl{
        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }

}
