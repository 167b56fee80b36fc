/*
 * Loads an image file, scales bitmaps, and prints a bitmap as full-width 24-dot bands through a
 * SmartPrint job. getDevice() decides each time whether bytes go through Send_BT or Print_Send,
 * and device 1 ends with BT_done.
 */
package com.fendario.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class PicPrint
{
	private Matrix matrix = new Matrix(); 
	private Bitmap bm = null;
	public PicPrint()
	{
		
	}
	/**
	 * A null path returns null without decoding; otherwise the decoded bitmap is also kept in bm.
	 */
	public Bitmap getPicture(String maddress)
	{
		
		if(maddress != null)
		{
			bm = BitmapFactory.decodeFile(maddress);
			return bm;
		}
		else
			return null;
	}
	/**
	 * Scales both axes by Zoom with filtering: 0.5 turns 800 by 600 into 400 by 300.
	 */
	public Bitmap picZoom(Bitmap tempBitmap, float Zoom)
	{
		matrix = new Matrix();
		matrix.postScale(Zoom, Zoom); //長和寬放大縮小的比例
		return Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
	}
	public void pic2print(SmartPrint printJOB, Bitmap bmp, double resolution, double linespace)
	{

		if(printJOB.getDevice() == 1)
			printJOB.Send_BT(new byte[] {0x1b,0x40}); //初始化 printer		
		else
			printJOB.Print_Send(new byte[] {0x1b,0x40});
		byte[] cmd1 = new byte[3];
		cmd1[0] = 0x1b;		//行距(18dot)
		cmd1[1] = 0x4a;
		cmd1[2] = 0x12;
		// The count is truncated first, so linespace = 0.25 sends two 18-dot feeds.
		for(int i = 0; i < (int)(10 * linespace); i++)
    	{
			if(printJOB.getDevice() == 1)
				printJOB.Send_BT(cmd1);
			else
				printJOB.Print_Send(cmd1);
    	} 
    	
    	//將圖形轉成2進位陣列
		int mWidth = bmp.getWidth();
		int mHeight = bmp.getHeight();
		// The height is rounded up to whole 24-row bands: 100 becomes 124, then 120 after integer
		// division.
		if((mHeight % 24) != 0)
		{
			mHeight += 24;
			mHeight =  (mHeight/24) * 24;
		}
		
    	byte data[] = new byte[mWidth*mHeight];
        byte dots[] = new byte[mWidth*mHeight / 8];
        int column = mHeight / 8; //每列的位元組數
		
		int r;
		int g;
		int b;
		int gray;
		int index = 0;
		// Reads only the real rows, so the padding rows stay 0 (no dot); gray below 128 prints as
		// a dot.
		for(int i = 0;i<bmp.getHeight(); i++)
		{
	        for(int j=0;j<mWidth;j++)
	        {
	        	
	        	int pixel = bmp.getPixel(j,i);
	        	r = ((pixel&0xff0000)>>16); 
				g = ((pixel&0xff00)>>8);
				b = pixel & 0xff;
				
				gray = (int)(0.3 * r + 0.59 * g + 0.11 * b);
				if(gray < 128)
					data[index++] = 1;
				else
					data[index++] = 0;
	        }
		}

		//每8點垂直合併為1 byte (MSB打印在上方)
        int k = 0;
		for(int x = 0; x < mWidth; x++)
		{
			// The loop takes only full 8-row groups, so k gives column x the byte indices x*column
			// up to x*column + column - 1.
			for(int y = 0; y < mHeight && (mHeight - y) / 8 != 0; y += 8)
			{
				for(int m = 0; m < 8; m++)
				{
					dots[k] |= data[mWidth*y + x + mWidth*m] << (7 - m);
				}
				k++;
			}
		}
		
		byte[] tripleBytes = new byte[3*(mWidth)+5];
		byte[] cmd = new byte[4];
		byte[] cmd2 = new byte[3];
		//0x27: 24dot 點陣模式
		for(int i = 0, row = 0; i < column; i+=3, row++)
		{
			tripleBytes[0] = 0x1B;															
			tripleBytes[1] = 0x2A;
			tripleBytes[2] = 0x27;
			tripleBytes[3] = (byte)(mWidth % 256);
			tripleBytes[4] = (byte)(mWidth / 256);
			
			k = 5;
	        for(int j = 0; j < mWidth; j++)
	        	for(int m = 0; m < 3; m++,k++)
	        	{
	        		tripleBytes[k] = dots[m + 3 * row + column * j];
	        	}		
	        
			cmd[0] = 0x1b;
			cmd[1] = 0x24;
			cmd[2] = (byte)((int)(60 * resolution) %256);
			cmd[3] = (byte)((int)(60 * resolution) /256);
	
			if(printJOB.getDevice() == 1)
			{
				printJOB.Send_BT(cmd);
				printJOB.Send_BT(tripleBytes);
			}
			else
			{
				printJOB.Print_Send(cmd) ;
				printJOB.Print_Send(tripleBytes);
			}
			// The 50 ms pause applies only when getDevice() returns 0 and the width is at least
			// 1023 columns, since 3*1023 + 5 > 3072.
			if(printJOB.getDevice() == 0 && tripleBytes.length > 1024*3)//數據較大時延遲
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			cmd2[0] = 0x1b;
			cmd2[1] = 0x4a;
			cmd2[2] = 0x18;
			if(printJOB.getDevice() == 1)
				printJOB.Send_BT(cmd2);
			else
				printJOB.Print_Send(cmd2);
		}

        // Called once after the last band, not after each band.
        if(printJOB.getDevice() == 1)
        	printJOB.BT_done();
	}
}
