/* Part of the EasyHttp replacement (see com.hjq.http.EasyHttp): a content Uri's bytes, uploaded as a file under the given name. */
package com.hjq.http.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileContentResolver extends File {

    private final Context mContext;
    private final Uri mUri;

    public FileContentResolver(Context context, Uri uri, String fileName) {
        super(fileName);
        mContext = context;
        mUri = uri;
    }

    public InputStream openInputStream() throws IOException {
        return mContext.getContentResolver().openInputStream(mUri);
    }
}
