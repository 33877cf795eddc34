/*
 * Drives one serial device through a single shared instance: Connect opens the port and starts a
 * background thread that polls its input stream, and sendDataToDevice writes a spaced hex command
 * and records it as the current command. The reader passes on each chunk of bytes only while the
 * current command is one of the known commands or the print flag. It calls OnIOCallBack on the
 * reader thread and posts the chunk to a Handler, which reports it through OnDataReturn. Connect
 * must succeed before anything can be sent, and disConnect closes the streams and the port.
 */
package com.jaltetix.smartparking.attender.Mosambee.serial;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android_serialport_api.SerialPortDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FactorySerialPortIOManage {
    SerialPortDevice temPortDevice=null;

    private InputStream mInputStream=null;
    private OutputStream mOutputStream=null;

    private String mstrComPath = "";
    private int mnBaudrate = 57600;

    ReadThread mReadThread=null;
    onSerialPortIOListener mListener=null;

    /**
     * These command strings are spaced uppercase hex; sendDataToDevice strips the spaces before
     * converting them to bytes.
     */
    public final static String fingerCom="02 61 00 05 01 00 BF 41 DD 1B 03";
    public final static String scanningCom="04 E4 04 00 FF 14";
    public final static String postCom="4D 00 06 21 10 00 0A 00 00 70";
    public final static String PRINT_FLAG="print";

    private FactorySerialPortIOManage (){
    }

    public static final FactorySerialPortIOManage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final FactorySerialPortIOManage INSTANCE = new FactorySerialPortIOManage();
    }

    /**
     * OnConnectStatusCallBack runs on the thread that called Connect, OnIOCallBack on the reader
     * thread, and OnDataReturn on the Handler's thread.
     */
    public interface  onSerialPortIOListener{
        public void OnIOCallBack(byte[] buffer,int size);
        public void OnDataReturn(String currCom,String result);
        public void OnConnectStatusCallBack(boolean success);
    }

    public void setonSerialPortIOListener( onSerialPortIOListener listener){
        mListener=listener;
    }

    public void Connect(String strComPath,int nBaudrate){
        mstrComPath = strComPath;
        mnBaudrate =nBaudrate;
        // The third argument is passed through to SerialPortDevice as given.
        temPortDevice=new SerialPortDevice(mstrComPath,mnBaudrate,0);
        boolean connect = temPortDevice.connect();
        if(connect){
            mInputStream = temPortDevice.getInputStream();
            mOutputStream = temPortDevice.getOutputStream();
            mReadThread = new ReadThread();
            mReadThread.start();
        }else{
            temPortDevice.close();
        }
        if(mListener!=null){
            mListener.OnConnectStatusCallBack(connect);
        }
    }

    class ReadThread extends Thread {
        public void run(){
            byte[] buffer = new byte[1024];
            while(true){
                try{
                    Log.i("hxj","bbbbbbbbbbbbbbbbbmInputStream==>"+mInputStream);
                    Thread.sleep(200);
                    if(mInputStream==null){
                        return;
                    }
                    Log.i("hxj","byteRead.........==>");
                    // Blocks until the device sends data, then copies at most 1024 bytes into
                    // buffer.
                    byteRead = mInputStream.read(buffer);
                    if(byteRead<0){
                        return;
                    }
                    // temp holds only the bytes of this read. Each read is passed to the handler
                    // in its own message, so a newer read does not replace it.
                    temp = new byte[byteRead];
                    for(int i=0;i<byteRead;i++){
                        temp[i] = buffer[i];
                        Log.i("hxj","temp[i]==>"+temp[i]);
                    }
                    // the print flag is handled regardless of the number of bytes read
                    String com = currCom;
                    // A read that arrives while currCom is null or holds any other command is
                    // discarded.
                    if((byteRead>0 && (fingerCom.equals(com)||scanningCom.equals(com)||postCom.equals(com))) ||(PRINT_FLAG.equals(com))){
                        // Each read is queued as its own 3000 message carrying its bytes and
                        // command, so the handler sees every chunk. The Handler runs on the Looper
                        // of the thread that first called getInstance.
                        handler.sendMessage(handler.obtainMessage(3000, new Object[]{temp, com}));
                        if(mListener!=null){
                            mListener.OnIOCallBack(temp,byteRead);
                        }
                    }
                }catch (IOException ex){
                    ex.printStackTrace();
                    return;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * The read loop ends when it next finds mInputStream null or when a read throws IOException.
     */
    public void disConnect() {
        if (mReadThread != null){
            mReadThread.interrupt();
            mReadThread=null;
        }
        try {
            if (mInputStream != null) {
                if (mInputStream.markSupported()) {
                    try {
                        mInputStream.reset();
                    } catch (IOException ignored) {
                    }
                }
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.flush();
                mOutputStream.close();
                mOutputStream = null;
            }
            }catch (Exception e){
            e.printStackTrace();
        };
        if(temPortDevice!=null){
            temPortDevice.close();
        }
    }

    public String test(String str){
        // Removes all whitespace: "04 E4 04 00 FF 14" becomes "04E40400FF14".
        String[] s = str.split("\\s+");
        StringBuffer sb = new StringBuffer();
        for(String ss:s){
            sb.append(ss);
        }
       return String.valueOf(sb);
    }

    public void sendDataToDevice(String mData) {
        try {
            // Clearing old starts a fresh accumulated reply for the new command. Setting currCom
            // before the write lets the reader match the reply.
            old=null;
            currCom=mData;
            String ssdata = test(mData);
            if ((mOutputStream != null)&&(ssdata!=null)) {
                Log.i("hxj","ssdata==>"+ssdata);
                mOutputStream.write(conver16HexToByte(ssdata));
                mOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] conver16HexToByte(String hex16Str) {
        char[] c = hex16Str.toCharArray();
        // Two characters make one byte; for an odd length the last character is dropped.
        byte[] b = new byte[c.length / 2];
        for (int i = 0; i < b.length; i++) {
            int pos = i * 2;
            // Example "4D": '4' is at index 4, shifted to 64, OR '0D' at index 13 gives 77, which
            // is 0x4D.
            b[i] = (byte) ("0123456789ABCDEF".indexOf(c[pos]) << 4 | "0123456789ABCDEF".indexOf(c[pos + 1]));
        }
        return b;
    }


    /**
     * length must not exceed b.length. The & 0xFF makes negative bytes positive: -1 gives "ff",
     * and 5 gives "5", padded to "05". The result is uppercased.
     */
    public static final String byte2hex(byte b[],int length) {

        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        Log.i("hxj","lenght==>"+b.length);
        String hs = "";
        String stmp = "";
        for (int n = 0; n <length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1) hs = hs + "0" + stmp;
            else hs = hs + stmp;
        }
        return hs.toUpperCase();

    }

    byte[] temp;
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // msg.obj is the {bytes, command} pair posted by the reader, so the command is the
                // one current when the bytes arrived.
                Object[] data = (Object[]) msg.obj;
                byte[] temp = (byte[]) data[0];
                String currCom = (String) data[1];
                String str ="";
                // Scanner replies are decoded as text with the platform default charset.
                if(scanningCom.equals(currCom)){
                    Log.i("hxj","buffer==>"+new String(temp));
                    str=new String(temp);
                }else{
                    String hex = byte2hex(temp,temp.length);
                    // Chunks accumulate line by line. If "0102" then "0304" arrive, the second
                    // report is "0102\n0304", so each report carries everything since the last
                    // send.
                    if(old==null){
                        str=hex;
                    }else{
                        str=old+"\n"+hex;
                    }
                    old=str;
                    Log.i("hxj","str...==>"+hex);
                }
                if(mListener!=null){
                    mListener.OnDataReturn(currCom,str);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    int byteRead = -1;
    /**
     * Written by sendDataToDevice on the caller's thread and read by ReadThread; volatile makes
     * the new command visible to the reader.
     */
    public volatile String currCom=null;
    /**
     * Written by both sendDataToDevice and the Handler.
     */
    public String old=null;
}
