import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextListCanvas extends Canvas
  implements Runnable
{
  private String noDataText = "No Data ";
  
  private String title;
  private String[] lines = { null, null, null, null, null };
  private int lineCount;
  private int scrollOffset;
  private int totalLines;
  private int visibleEnd;
  private int screenWidth;
  private int screenHeight;
  private Command primaryCommand;
  private Command secondaryCommand;
  private CommandListener commandListener;
  private Image backgroundImage;
  private static Image upArrowImage;
  private static Image downArrowImage;
  private int lineHeight;
  private int scoreStartY;
  private int contentTopY;
  private int textX;
  private int bottomMargin;
  private int maxTextWidth;
  private int titleX;
  private int titleY;
  private int arrowCenterX;
  private int arrowY;
  private int pendingAction = 0;
  private Thread animationThread;
  private boolean animating = false;
  public boolean dirty = false;
  private CricketStreetCup game;
  private int rankX;
  private int scoreX;
  private int rowSpacing;
  private byte centerOffset;
  private byte refreshDelay;
  private int drawIndex;
  private int drawY;
  private int pressY;
  private Image backButtonImage;
  private Image skipButtonImage;

  public TextListCanvas(String title, CricketStreetCup game)
  {
    setFullScreenMode(true);
    this.title = title;
    this.game = game;
    int screenHeight = this.screenHeight;
    TextListCanvas canvas = this;
    // Layout is fixed for a 480x800 screen whatever the real canvas size.
    this.screenWidth = 480;
    canvas.screenHeight = 800;
    canvas.textX = 40;
    canvas.contentTopY = 230;
   
    canvas.maxTextWidth = 400;
    canvas.bottomMargin = 140;
    canvas.titleX = this.screenWidth / 2;
    canvas.titleY =95;
    canvas.lineHeight = 14;
    canvas.arrowCenterX = (this.screenWidth / 2);
    canvas.arrowY = 700;
    canvas.refreshDelay = 70;
    screenHeight = canvas.screenHeight;
    canvas.centerOffset = 40;
    canvas.rankX = 125;
    canvas.scoreX = 250;
    canvas.scoreStartY = 200;
    canvas.rowSpacing = 30;
  }

  public final void setHeading(String title)
  {
    this.title = title;
  }

  public final void paint(Graphics paramGraphics)
  {
    try { 
    	CricketStreetCup gm = game;
		CricketStreetCup.backLightOn();
    this.drawY = 1;
    this.drawIndex = 0;
    if (this.backgroundImage != null) {
      paramGraphics.drawImage(this.backgroundImage, this.screenWidth / 2, 
        this.screenHeight / 2, 3);  
      paramGraphics.drawImage(Image.createImage("/menu/selection.png"), this.screenWidth / 2,
  		    this.screenHeight / 2, 3);
    } else {
      paramGraphics.setColor(0, 255, 255);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }
    if (this.title != null) {
      game.font.drawText(paramGraphics, this.title, 
        this.titleX, this.titleY, 17, 16776960);
    }
    this.drawY = (game.font
      .getLineHeight() + 
      2);
    this.drawY = (this.contentTopY+10);
    if (this.lineCount == 0) {
      paramGraphics.setColor(0, 0, 0);
      game.font.drawText(paramGraphics, 
        this.noDataText, 
        (this.screenWidth - game.font
        .stringWidth(this.noDataText)) / 2 + centerOffset, 
        this.drawY + 20, 
        20); 
      }
    
    else if (this.lineCount == 1) {
      game.font.drawText(paramGraphics, 
        this.lines[0], 
        (this.screenWidth - game.font
        .stringWidth(this.lines[0])) / 
        2 + centerOffset, 
        this.drawY + 20, 
        0);
    }
    else if (game.scoreScreen){
    	Graphics g = paramGraphics;
        int i =0;
        try
        {
           for (i = 0; i < 3; ++i)
          {
            game.font.drawText(g, (i + 1) + ". ", 
              this.rankX, this.scoreStartY + 
              i * this.rowSpacing, 0);
            switch (i)
            {
            case 0:
            {
            	game.font.drawText(g, game.gameState.highScore1 + "", this.scoreX, this.scoreStartY + 0 * this.rowSpacing, 0);
              break;
            }
            case 1:
            {
              game.font.drawText(g, game.gameState.highScore2 + "", this.scoreX, this.scoreStartY + 1 * this.rowSpacing, 0);
              break;

            }
            default:
            {
              game.font.drawText(g, game.gameState.highScore3 + "", this.scoreX, this.scoreStartY + 2 * this.rowSpacing, 0);
              break;
            }
            }
          }
        }
        catch (Exception ex)
        {
          System.out.println(" in form draw high score main hai error === ");
        }

      } else {
      paramGraphics.setColor(255, 255, 255);
     
      this.drawY = drawY;
      this.drawIndex = scrollOffset;
      // Draws while a row's bottom stays above screenHeight - bottomMargin (660). Starting at 240
      // with 14 px rows, that is 29 rows (the 29th starts at 632).
      while ((this.drawIndex < this.lineCount) && 
        (this.drawY + this.lineHeight < 
        this.screenHeight - this.bottomMargin)) {
        game.font.drawText(paramGraphics, 
          this.lines[this.drawIndex], this.textX, this.drawY, 20, 16776960);
        this.drawY += this.lineHeight;
        ++this.drawIndex;
      }
      // Index of the first undrawn line. The down arrow and keyPressed use it to stop scrolling at
      // the end; only this branch updates it.
      this.visibleEnd = this.drawIndex;
    }

    if ((this.scrollOffset > 0) && (this.lineCount > 1) && 
      (upArrowImage != null)) {
      // Anchor 33 is HCENTER|BOTTOM. The two arrows sit 5 px either side of centre.
      paramGraphics.drawImage(upArrowImage, this.arrowCenterX - 5, 
        this.arrowY, 33);
    }

    if ((this.visibleEnd < this.lineCount) && (this.lineCount > 1) && 
      (downArrowImage != null)) {
      paramGraphics.drawImage(downArrowImage, this.arrowCenterX + 
        5, this.arrowY, 33);
    }
    {
      paramGraphics.setColor(0, 0, 0);
    }
    if (primaryCommand != null && primaryCommand.getLabel()=="Ok") {
        paramGraphics.drawImage(this.backButtonImage, 2, 
          this.screenHeight 
          - 2, 
          Graphics.BOTTOM|Graphics.LEFT);
      } else if (primaryCommand != null && primaryCommand.getLabel()=="Skip") {
          paramGraphics.drawImage(Image.createImage("/buttons/skip.png"),
          2, this.screenHeight 
          - 2, 
          Graphics.BOTTOM|Graphics.LEFT);
      }
      } catch (Exception eb) {
		eb.printStackTrace();
		System.out.println(" in form paint main aaya error ===========");
	}
  }

  public final void run () { 
	  Thread thread=Thread.currentThread();
	  // Exits once animationThread no longer refers to this thread.
	  while(thread==animationThread) {
		  try {
	        if (animating) {
	          try { synchronized(this)
				{
				
					// While shown, repaints about every 70 ms. Once animating is false, it blocks
					// in wait() until showNotify calls notify().
					wait(this.refreshDelay);
				} } catch(Exception eg) {}
	          this.repaint();

	          continue;
	        }
	        try { synchronized(this)
			{
			  
				// animating is read again under the lock, so a showNotify just before is not missed.
				if (!animating) wait();
			} } catch(Exception eg) {}
		  } catch (Exception e) {  
		}
	  }
	  }

  public final void removeCommand(Command paramCommand)
  {
	  if(paramCommand==primaryCommand)
      primaryCommand=null;
      else if(paramCommand==secondaryCommand)
          secondaryCommand=null;
  }

  public final void addCommand(Command paramCommand)
  {
	  int i;
	      // Types 2, 3 and 7 are Command BACK, CANCEL and EXIT; these fill the secondary slot. Any
	      // other type replaces the primary one.
	      if ((i=paramCommand.getCommandType())==2||i==3 || i==7) {
	        secondaryCommand = paramCommand;
	        return;
	      }
	      primaryCommand = paramCommand; 
  }

  public final void setCommandListener(CommandListener paramCommandListener)
  {
    this.commandListener = paramCommandListener;
  }

  // Splits the text into lines that fit within maxTextWidth.
  public final void wrapText(String paramString) {
      this.scrollOffset = 0;
      this.lineCount = 0;
    this.lines[this.lineCount] = "";

      String paramString2="";
      String str3;
    // The trailing space makes the loop flush the last word into the current line, so text without
    // a final space still ends up in lines.
    char[] arrayOfChar = (str3=new StringBuffer().append(paramString).append(" ").toString()).toCharArray();
    for (int i = 0; i < arrayOfChar.length; ++i) {
      paramString2 = new StringBuffer().append(paramString2).append(arrayOfChar[i]).toString();
      // Fires when the pending word plus the current line would exceed maxTextWidth (400 px).
      if ((game.font
        .stringWidth(paramString2) + game.font
        .stringWidth(this.lines[this.lineCount]) > 
        this.maxTextWidth)) {
        // At a break character, or when the line is empty, the pending word is placed as a unit
        // rather than moved whole to a new line.
        if ((arrayOfChar[i] == ' ') || (arrayOfChar[i] == '\n') || (arrayOfChar[i] == '\r') || (this.lines[this.lineCount].length() == 0)) {
        
        	  if (this.lines[this.lineCount].length() > 0) {
        	      ++this.lineCount;
      	      // Called after every increment so that the write to lines[lineCount] that follows
      	      // stays in bounds.
      	      expandLines(this.lineCount);
        	  } else {
        	    // A single word wider than the line: its last character is dropped here and
        	    // re-read on the next pass, so the word is split across lines instead of
        	    // overflowing.
        	    paramString2 = paramString2.substring(0, 
        	      paramString2.length() - 1);
        	      --i;
        	  }
        	  this.lines[this.lineCount] = paramString2;
    	  paramString2 = "";
        } else {
          // Mid-word overflow opens an empty line and keeps accumulating, so the whole word moves
          // down.
          ++this.lineCount;      
          expandLines(this.lineCount);
          this.lines[this.lineCount] = "";
      }
      }
      else if (arrayOfChar[i] == ' ') {
        this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount])
        .append(paramString2).toString();
        paramString2 = "";
      } else if ((arrayOfChar[i] == '\n') || (arrayOfChar[i] == '\r')) {
        this.lines[this.lineCount] = new StringBuffer().append(this.lines[this.lineCount])
        .append(paramString2).toString();
        ++this.lineCount;
        expandLines(this.lineCount);
        this.lines[this.lineCount] = "";
        paramString2 = "";
      }
    }
    // Turns the last used index into a count; an empty string still yields one line.
    ++this.lineCount;
    expandLines(this.lineCount);
    this.totalLines = this.lineCount;
  }

  // Grows the lines array by five slots once the given index reaches its end.
  private void expandLines(int paramInt) {
    // Grows only when the index equals the length, so it relies on callers advancing the index one
    // step at a time.
    if (paramInt == this.lines.length) {
      String[] arrayOfString = new String[this.lines.length + 5];
      System.arraycopy(this.lines, 0, arrayOfString, 0, 
        this.lines.length);
      this.lines = null;
      this.lines = arrayOfString;
      System.gc();
    }
  }

  public final void pointerPressed(int x, int y ) {
    pressY = y;
  }

  public final void pointerDragged( int x, int y ) {
	  // Drags that begin in the bottom strip, one font line high, do not scroll. pressY is fixed
	  // at the press, so each drag event moves one line.
	  if(pressY<=screenHeight-game.font.getLineHeight()){
		  if (y >=  pressY )
		        keyPressed(-2); 
		      else if (y <= pressY )
		        keyPressed(-1); 
	  }
	  repaint();
	  }

  public final void pointerReleased( int x, int y ) {
// The hit area is the back button's width and its height plus 20 px above it, measured up from the
// bottom edge.
if(x>=0&&(x<=backButtonImage.getWidth())&&y>=(screenHeight-backButtonImage.getHeight()-20)&&(y<=screenHeight))
   keyPressed(game. leftSoftKey ); 
	  repaint();
  }

   public final void keyReleased (int paramInt)
    {
      if ( getGameAction(paramInt) != DOWN && paramInt != -2) {
        int downKey = game. downKey;
      }
    }

public final void keyPressed (int paramInt)
  {
      if ( getGameAction(paramInt) == DOWN || paramInt == -2 || paramInt == game. downKey)
      {
          if (this.totalLines > this.visibleEnd)
            ++this.scrollOffset;
        
      } 

    else
    {
      if (( getGameAction(paramInt) == UP || paramInt == -1 || paramInt == game. upKey ) && this.scrollOffset > 0) {
        --this.scrollOffset;
        
      }
    }

    // Fires the primary command only when both a command and a listener are set.
    if ((paramInt == game. leftSoftKey || paramInt ==  game. selectKey ||paramInt == 103) && this.primaryCommand != null && this.commandListener != null) {
      this.commandListener.commandAction(this.primaryCommand, this);
      
    }
    repaint();
  }

  public final void showNotify() {
    setFullScreenMode(true);
	TextListCanvas canvas = this;
	try {
	    if (backgroundImage == null) {
	         canvas.backgroundImage = Image.createImage("/form.jpg");
	      }

	    if (backButtonImage == null) {
	    	canvas. backButtonImage = Image.createImage("/buttons/back1.png");
	      }
	    if (skipButtonImage == null) {
	    	canvas. skipButtonImage = Image.createImage("/buttons/skip.png");
	      }
        } catch (Exception eb) {
	}
    animating = true;
    // Every showing starts the list at the top. visibleEnd is recomputed by the next paint.
    this.scrollOffset = 0;
    this.visibleEnd = 0;
    this.pendingAction = 0;
    try { 
    // Only one thread is ever started; later showings wake it instead.
    if (animationThread == null) {
      animationThread = new Thread(this);
      animationThread.start();
    } else {
      synchronized(this){
    	  notify();
      }     
    }
    } catch (Exception eb) {
	}
   
  }

  public final void hideNotify() {
    animating = false;
    // Releases images while hidden. showNotify reloads any that are null.
    backgroundImage = null;
    backButtonImage = null;
    skipButtonImage = null;
    System.gc();
  }

  /**
   * Arrow images are shared by all instances. If loading fails they stay null and paint skips
   * them.
   */
  static
  {
    try
    {
      upArrowImage = Image.createImage("/upArrow.png");
      downArrowImage = Image.createImage("/downArrow.png");
    }
    catch (IOException localIOException)
    {
    }
  }
}
