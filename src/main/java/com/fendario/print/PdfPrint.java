/*
 * Renders pages of a PDF file into bitmaps sized from a paper width, and turns a bitmap into
 * banded 24-dot bit-image commands sent through a SmartPrint job. The constructor opens the file
 * and renders page 0. getPage makes another page current, and setPaperSize and pdfZoom re-render
 * whichever page was loaded last. Each of these replaces pdfbmp, which getBitmap returns.
 * pdf2print does not use this page state: it takes any bitmap, packs it with pdfData, and sends it
 * band by band, stopping at the first failed send.
 */
package com.fendario.print;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class PdfPrint
{
	/**
	 * Shared by every call to setHorizontal and reset each time, so no earlier rotation builds up.
	 */
	private Matrix matrix = new Matrix(); 
	private Bitmap pdfbmp;
	/**
	 * The default sizes match the result of setPaperSize(297): 297*2093/297 = 2093 and
	 * 2093*1480/2093 = 1480.
	 */
	private double screen_width = 296*5;
	private double screen_height = 2093;
	private RectF rf = new RectF();
	/**
	 * Opened once in the constructor and used for every later page lookup and for the page count.
	 */
	private DecodeServiceBase pdf; 
	/**
	 * The current page, which setPaperSize and pdfZoom re-render; only the constructor and getPage
	 * change it.
	 */
	private CodecPage vuPage; 
	
	public PdfPrint(String strPath)
	{
		rf.right = 1.0F; //影像截取頁面尺寸，通常為0~1.0的尺寸，如雙頁面就要設右頁尺寸0.3~1.0等參數
		rf.bottom = 1.0F;
		
		//開啟PDF檔案，開啟的APP必須先取得此檔案讀的權限
		pdf = new DecodeServiceBase(new PdfContext()); 
		pdf.open(Uri.fromFile(new File(strPath))); 
		// Loading page 0 here gives setPaperSize and pdfZoom a page to work on before any getPage
		// call.
		vuPage = pdf.getPage(0); 
		// A page wider than it is tall is rendered with the two sizes swapped, then turned by
		// setHorizontal; -90 degrees swaps the bitmap's width and height back.
		if ((vuPage.getWidth() > vuPage.getHeight()))
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_height, (int)screen_width, rf);
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_width, (int)screen_height, rf);
		}
	}
	
    /**
     * Replaces pdfbmp with a copy rotated by -90 degrees, with filtering on; it must run after
     * pdfbmp has been rendered.
     */
    private void setHorizontal()
    {
	    matrix.reset(); //重置
	    matrix.setRotate(-90);
	    int width = pdfbmp.getWidth();  
	    int height = pdfbmp.getHeight(); 
	    pdfbmp = Bitmap.createBitmap(pdfbmp, 0, 0, width, height, matrix, true); 
    }
	
	public Bitmap getBitmap() //目前頁面點陣圖
	{
		return pdfbmp;
	}
	public int getTotalNum() //PDF總頁數
	{
		return pdf.getPageCount();
	}
	
	/**
	 * Makes page pid current, so later setPaperSize or pdfZoom calls re-render this page, and
	 * picks the orientation from the page's own shape.
	 */
	public Bitmap getPage(int pid)
	{
		vuPage = pdf.getPage(pid);
		
		if ((vuPage.getWidth() > vuPage.getHeight()))
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_height, (int)screen_width, rf);
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_width, (int)screen_height, rf);
		}
		return pdfbmp;
	}
	
	/**
	 * Same as getPage(pid), but the caller decides whether to rotate instead of comparing the
	 * page's width and height.
	 */
	public Bitmap getPage(int pid, boolean isHorizontal)
	{
		vuPage = pdf.getPage(pid);
		
		if (isHorizontal)
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_height, (int)screen_width, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_width, (int)screen_height, rf);
		}
		return pdfbmp;
	}
	
	/**
	 * Sets both render sizes from one paper width and re-renders the current page; for example,
	 * screenW = 148.5 gives 1046.5 and 740.0, which render as 740 by 1046 after truncation.
	 */
	public void setPaperSize(double screenW)
	{
		screen_height = (screenW * 2093)/297; //指定紙寬與dpm定義實際寬
		screen_width = (screen_height * 1480)/2093;
		if ((vuPage.getWidth() > vuPage.getHeight()))
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_height, (int)screen_width, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_width, (int)screen_height, rf);
		}
	}
	
	/**
	 * Same size calculation as setPaperSize(screenW), with the rotation forced by isHorizontal.
	 */
	public void setPaperSize(double screenW, boolean isHorizontal)
	{
		screen_height = (screenW * 2093)/297; //指定紙寬與dpm定義實際寬
		screen_width = (screen_height * 1480)/2093;
		if (isHorizontal)
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_height, (int)screen_width, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)screen_width, (int)screen_height, rf);
		}
	}
	
	/**
	 * Scales the stored sizes without changing them, so zooms do not build up: 0.5 and 0.5 on 1480
	 * by 2093 renders at 740 by 1046.
	 */
	public Bitmap pdfZoom(double zoomX, double zoomY)
	{
		double tempW = screen_width* zoomX; 
		double tempH = screen_height * zoomY; 
		if ((vuPage.getWidth() > vuPage.getHeight()))
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempH, (int)tempW, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempW, (int)tempH, rf);
		}
		return pdfbmp;
	}
	
	/**
	 * Same as pdfZoom(zoomX, zoomY), but rotates only when isHorizontal is true.
	 */
	public Bitmap pdfZoom(double zoomX, double zoomY, boolean isHorizontal)
	{
		
		double tempW = screen_width* zoomX; 
		double tempH = screen_height * zoomY; 
		if (isHorizontal)
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempH, (int)tempW, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempW, (int)tempH, rf);
		}
		return pdfbmp;
	}
	
	/**
	 * Uses one factor for both axes and picks the orientation from the current page's shape.
	 */
	public Bitmap pdfZoom(double zoom)
	{
		
		double tempW = screen_width* zoom; 
		double tempH = screen_height * zoom; 
		if ((vuPage.getWidth() > vuPage.getHeight()))
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempH, (int)tempW, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempW, (int)tempH, rf);
		}
		return pdfbmp;
	}
	
	/**
	 * Uses one factor for both axes, with the rotation forced by isHorizontal.
	 */
	public Bitmap pdfZoom(double zoom, boolean isHorizontal)
	{
		
		double tempW = screen_width* zoom; 
		double tempH = screen_height * zoom; 
		if (isHorizontal)
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempH, (int)tempW, rf); //指定頁面產生旋轉點陣圖
			setHorizontal();
		}
		else
		{
			pdfbmp = vuPage.renderPdfBitmap((int)tempW, (int)tempH, rf);
		}
		return pdfbmp;
	}
	
    private int iterationGetThreshold(int[] graypixelArray)//intermeans (灰度直方圖由H.Ridler與S.Calvard提出)
    {
        int threshold = 0;
        int min = graypixelArray[0];
        int max = graypixelArray[0];
        for(int i = 0; i < graypixelArray.length; i++)
        {
            if(graypixelArray[i] > 255)
            {
                graypixelArray[i] = 255;
            }
            if(graypixelArray[i] < 0)
            {
                graypixelArray[i] = 0;
            }
            if(min > graypixelArray[i])
            {
                min = graypixelArray[i];
            }
            if(max < graypixelArray[i])
            {
                max = graypixelArray[i];
            }
        }
        threshold = (min + max) / 2;
        int lastthreshold = 0;
        final double histo[] = getHisto(graypixelArray);
        while(lastthreshold != threshold)
        {
            double sum1 = 0.0;
            double sum2 = 0.0;
            double cnt1 = 0.0;
            double cnt2 = 0.0;
            for(int i = min; i < threshold; i++)
            {
                sum1 += histo[i] * i;
                cnt1 += histo[i];
            }
            int mean1 = (int)(sum1 / cnt1);
            for(int i = threshold; i < max; i++)
            {
                sum2 += histo[i] * i;
                cnt2 += histo[i];
            }
            int mean2 = (int)(sum2 / cnt2);
            lastthreshold = threshold;
            threshold = (mean1 + mean2) / 2;
        }
        return threshold;
    }
    
    private double[] getHisto(int[] ingray)
    {
        final double[] dis = new double[256];
        for(int x = 0; x < ingray.length; x++)
        {
            if(ingray[x] > 255)
            {
                ingray[x] = 255;
            }
            if(ingray[x] < 0)
            {
                ingray[x] = 0;
            }
            dis[ingray[x]]++;
        }
        for(int x = 0; x < 255; x++)
        {
            dis[x] = dis[x] / ingray.length;
        }
        return dis;
    }
	

    /**
     * Packs the bitmap column by column, mHeight/8 bytes per pixel column, one bit per pixel; the
     * byte for (x, y) is at x*column + y/8.
     */
    private byte[] pdfData(Bitmap mBitmap)
    {
		int mWidth = mBitmap.getWidth();
		int mHeight = mBitmap.getHeight();
		// Rows beyond the last full 24-row band are dropped, because getPixels reads only mHeight
		// rows: a height of 2093 becomes 87*24 = 2088.
		if((mHeight % 24) != 0)
		{
			mHeight =  (mHeight/24) * 24;
		}
		int column = mHeight / 8; //每列的位元組數
  
        int[] pix = new int[mWidth * mHeight];
        mBitmap.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight); 
        int[][] rgbbyte = new int[mHeight][mWidth];
        int gray;
        int k = 0;
        for(int i = 0; i < mHeight; i++)
        	for(int j = 0;j < mWidth; j++, k++)
        		rgbbyte[i][j] = pix[k];
        // Equals mWidth*column, one bit for each pixel kept.
        byte[] data = new byte[mWidth*mHeight / 8];
        for(int x = 0; x < mWidth; x++)
        {
	        for(int y = 0; y < mHeight; y++)//使用加權進行灰化
	        {
	            int r, g, b;   
	            r=(rgbbyte[y][x]&0xff0000)>>16; 		//8位 RGB的紅色值 red value 
	            g = (rgbbyte[y][x]&0xff00)>>8;  	//8位 綠色 green value 
	            b = rgbbyte[y][x]&0xff;      		//8位 藍色 blue value 
	
	            gray = (r * 30 + g * 59 + b * 11) / 100;  //灰化
	            // Pixels with weighted gray below 170 print as dots; with column = 30, the pixel
	            // at x = 2, y = 10 sets bit 0x20 of byte 61.
	            if(gray < 170)
	            	data[x*column + y/8] = (byte)(data[x*column + y/8] | ((byte) (1<<(7-y%8))));//(MSB打印在上方)
	        }
        }
        
        return data;
    	
    }
	/**
	 * Returns false as soon as any send fails, leaving the rest of the job unsent; otherwise it
	 * returns the result of the final carriage-return send.
	 */
	public boolean pdf2print(SmartPrint printJOB, Bitmap bmp, float resolution, float linespace)
	{
		int mWidth = bmp.getWidth();
		int mHeight = bmp.getHeight();
		if((mHeight % 24) != 0)
		{
			mHeight =  (mHeight/24) * 24;
		}
		// Splits the width into four column ranges so blank ones can be skipped: mWidth = 1480
		// gives 370, 740 and 1110, so each segment is 370 columns.
		int quarter1 = (mWidth/2)/2;
		int half = mWidth/2;
		int quarter3 = ((mWidth - half)/2) + half;
				
		byte[] cmd1 = {0x1B, 0x4A, 0x12}; 		//行距(18dot)
		// The float comparison rounds the count up: linespace = 0.25 gives 2.5, so i = 0, 1, 2
		// sends three feeds.
		for(int i = 0; i < 10 * linespace; i++)
    	{
    		if(!printJOB.Print_Send(cmd1))
    			return false;
    	}  		
		
		byte[] data = pdfData(bmp);//取得灰度點陣資料
		// Each buffer holds a 5-byte command header followed by 3 bytes (24 dots) per column of
		// its range.
		byte[] segment1 = new byte[3*(quarter1)+5];
		byte[] segment2 = new byte[3*(half-quarter1)+5];
		byte[] segment3 = new byte[3*(quarter3-half)+5];
		byte[] segment4 = new byte[3*(mWidth-quarter3)+5];
		
		//0x27: 24dot 點陣模式
		segment1[0] = 0x1B;															
		segment1[1] = 0x2A;
		segment1[2] = 0x27;
		// The column count is sent low byte first: 370 becomes 114 then 1.
		segment1[3] = (byte)((quarter1) % 256);
		segment1[4] = (byte)((quarter1) / 256);
		
		segment2[0] = 0x1B;															
		segment2[1] = 0x2A;
		segment2[2] = 0x27;
		segment2[3] = (byte)(((half-quarter1)) % 256);
		segment2[4] = (byte)(((half-quarter1)) / 256);
		
		segment3[0] = 0x1B;															
		segment3[1] = 0x2A;
		segment3[2] = 0x27;
		segment3[3] = (byte)(((quarter3-half)) % 256);
		segment3[4] = (byte)(((quarter3-half)) / 256);
		
		segment4[0] = 0x1B;															
		segment4[1] = 0x2A;
		segment4[2] = 0x27;
		segment4[3] = (byte)(((mWidth-quarter3)) % 256);
		segment4[4] = (byte)(((mWidth-quarter3)) / 256);
		
		byte[] start = new byte[5]; //起始水平位置
		start[0] = 0x0D;
		start[1] = 0x1B;
		start[2] = 0x24;
		// The offset is 60*resolution truncated to an int and split low/high; for example,
		// resolution 1.5 gives 90 and 0.
		start[3] = (byte)((int)(60 * resolution) % 256);
		start[4] = (byte)((int)(60 * resolution) / 256);
		// Bytes 2 and 3 are filled before each use with the width of the blank segment being
		// skipped.
		byte[] cmd2 = new byte[4]; //右移
		cmd2[0] = 0x1B;
		cmd2[1] = 0x5C;
		byte[] cmd3 = {0x1B, 0x4A, 0x18}; //走紙(24dot)

		// Each pass handles one 24-row band: i steps through the column bytes three at a time, so
		// there are mHeight/24 passes.
		for(int i = 0, row = 0; i < mHeight/8; i=i+3, row++)//數據每 8bit 為一記錄單位(共 3 bytes)
		{
			int column = mHeight/8; //每列的位元組數
			if(!printJOB.Print_Send(start))
				return false;
			
			int k = 5;
			// data[m + 3*row + column*j] takes the three bytes of pixel column j that cover rows
			// 24*row to 24*row+23.
			for(int j = 0; j < quarter1; j++)
				for(int m = 0; m < 3; m++, k++)
					segment1[k] = data[m + 3*row + column*j];
			k = 5;
			for(int j = quarter1; j < half; j++)
				for(int m = 0; m < 3; m++, k++)
					segment2[k] = data[m + 3*row + column*j];
			k = 5;
			for(int j = half; j < quarter3; j++)
				for(int m = 0; m < 3; m++, k++)
					segment3[k] = data[m + 3*row + column*j];
			k = 5;
			for(int j = quarter3; j < mWidth; j++)
				for(int m = 0; m < 3; m++, k++)
					segment4[k] = data[m + 3*row + column*j];
			
			// Counts the non-zero data bytes after each 5-byte header to find segments with no
			// dots.
			int index1 = 0, index2 = 0, index3 = 0, index4 = 0;
			for(int j = 5; j < segment1.length; j++)
				if(segment1[j] != 0x00)
					index1++;
			for(int j = 5; j < segment2.length; j++)
				if(segment2[j] != 0x00)
					index2++;
			for(int j = 5; j < segment3.length; j++)
				if(segment3[j] != 0x00)
					index3++;
			for(int j = 5; j < segment4.length; j++)
				if(segment4[j] != 0x00)
					index4++;
			
			// A band with no dots sends only the start command and the feed.
			if(index1 != 0 || index2 != 0 || index3 != 0 || index4 != 0)//整行空白則不列印
			{
				if(index1 != 0)
				{
					if(!printJOB.Print_Send(segment1))	//傳送數據
						return false;
				}
				else
				{
					// A blank segment becomes a right move of the same width, so the segments
					// after it still print at their own columns.
					cmd2[2] = segment1[3]; //空白段以右移略過
					cmd2[3] = segment1[4];
					if(!printJOB.Print_Send(cmd2))
						return false;
				}
				if(index2 != 0)
				{
					if(!printJOB.Print_Send(segment2))	//傳送數據
						return false;
				}
				else
				{
					cmd2[2] = segment2[3];
					cmd2[3] = segment2[4];
					if(!printJOB.Print_Send(cmd2))
						return false;
				}
				if(index3 != 0)
				{
					if(!printJOB.Print_Send(segment3))	//傳送數據
						return false;
				}
				else
				{
					cmd2[2] = segment3[3];
					cmd2[3] = segment3[4];
					if(!printJOB.Print_Send(cmd2))
						return false;
				}
				if(index4 != 0)
				{
					if(!printJOB.Print_Send(segment4))	//傳送數據
						return false;
				}
				else
				{
					cmd2[2] = segment4[3];
					cmd2[3] = segment4[4];
					if(!printJOB.Print_Send(cmd2))
						return false;
				}
			}
			// The paper feed is sent after every band, blank or not, so the vertical spacing stays
			// the same.
			if(!printJOB.Print_Send(cmd3))
			{
				return false;
			}
		}

        boolean isOK = printJOB.Print_Send(new byte[] {0x0D});
        
        // When getDevice() returns 1, BT_done is called after the final send, whatever that send
        // returned.
        if(printJOB.getDevice() == 1)
        	printJOB.BT_done();
		return isOK;   
	}
	
	
	
}
