/*
 * Wraps a FileInputStream so that mark and reset work by saving and restoring the position of the
 * file's channel, rather than by buffering bytes.
 */
package com.solrivo.cashhero.utils;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MarkableFileInputStream extends FilterInputStream {
   
 private static final String TAG = MarkableFileInputStream.class.getSimpleName();
 private FileChannel m_fileChannel;
 /**
  * -1 means there is no usable mark; reset then rewinds to the start of the file.
  */
 private long m_mark = -1;
 
 public MarkableFileInputStream(FileInputStream fis)
 {
     super(fis);
     m_fileChannel = fis.getChannel();
 }
 
 @Override
 public boolean markSupported()
 {
     return true;
 }
 
 @Override
 public synchronized void mark(int readlimit)
 {
     try {
         m_mark = m_fileChannel.position();
     } catch (IOException e) {
         //In the odd case we can't do this, set our mark to -1, which is invalid
         Log.d(TAG, "Mark failed");
         m_mark = -1;
     }
 }
 
 @Override
 public synchronized void reset() throws IOException
 {
     if (m_mark == -1)
     {
         m_fileChannel.position(0);
     }
     else
     {
         m_fileChannel.position(m_mark);
         // Each mark is used once; a second reset without a new mark goes back to position 0.
         m_mark = -1;
     }
 }
}
