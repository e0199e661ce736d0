/*
 * Runs the game's front screens on a 240x320 display: the title intro, the home menu, the
 * settings, the option and menu sub-screens, and the music, quit and channel dialogs. The static
 * state code picks what update, paint and onKeyPressed do, so all three must agree on each code.
 * init(0) loads the images, sprites and GameScreen, and, unless state is already 1, the optional
 * logo and intro frames, then sets state 8. In state 8, update loads GameScreen step by step and
 * then opens the home menu (state 1). From the home menu, handleNavKey moves selectedIndex and
 * handleMenuSelect maps it to a sub-screen; sub-screens come back through returnToMenu, and the
 * dialogs end at the home menu or in MainCanvas.exitGame.
 */
package unnamed;

import com.MainMIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainScreen implements Screen {
  /**
   * Screen code shared by update, paint and onKeyPressed; it is static, so every instance and any
   * other class see the same value.
   */
  public static int state;
  /**
   * Flipped by update no more than once every 150 ms.
   */
  private boolean blinkPhase = true;
  /**
   * Decremented by 1 (scrollY by 2) on each update outside state 0, and wrapped back to 16 once it
   * reaches -400.
   */
  private int scrollX = 16;
  private int scrollY = 16;
  /**
   * drawBackground uses panelOffset + 203 as the clip height, so the starting value of -203 gives
   * an empty clip; state -1 grows it to 39.
   */
  private int panelOffset = -203;
  private MenuView menuView;
  private GameScreen gameScreen;
  private Image backdropTile;
  /**
   * Stays null when Settings supplies no intro images, and updateIntro then marks the animation
   * done at once.
   */
  private Image[] frames = null;
  private short[] frameDelays;
  private int[] frameColors;
  private boolean animationDone;
  /**
   * Starts at -1; each read clamps negative values to 0, so frame 0 is shown while the first delay
   * runs.
   */
  private int frameIndex = -1;
  public Image backImage;
  private boolean introStarted = false;
  private boolean exitPending = false;
  /**
   * Counts the backdrop paints made after the intro animation ends; MainCanvas.initGameData runs
   * on the second one.
   */
  public int introFrames = 0;
  /**
   * Shared by the intro frame timer and the blink timer in update.
   */
  private long lastTick;
  private OptionsMenu optionsMenu;
  private Image backdrop;
  private Sprite logoSprite;
  private Sprite menuSprite;
  private Image buttonImage;
  private boolean promptBackToMenu;
  private boolean promptVisible;
  /**
   * Home-menu entry from 0 to 7; entry 7 can be reached only while Settings.promptText is
   * non-empty.
   */
  private int selectedIndex;
  private String[][] settingLabels;
  /**
   * Column of settingLabels for each option: 0 means on, 1 means off; weatherIndex works the same
   * way.
   */
  private int musicIndex;
  private int weatherIndex;
  /**
   * Settings row with focus: 0 is music, 1 is weather.
   */
  private int focusRow = 0;

  public MainScreen() {
    backImage = GameUtils.loadImage("/bin/last.png");
  }

  /**
   * Key handler for the state 7 sound dialog. Key 17 turns music on and starts it; key 18 leaves
   * musicOn unchanged. Both open the home menu, and other keys are ignored.
   */
  private final void handleDialogKey(int keyCode) {
    switch (keyCode) {
      case 17:
        GameData.musicOn = true;
        GameData.playMusic();
        // 进入游戏首页
        state = 1;
        break;

      case 18:
        state = 1;
        break;
    }
  }


  /**
   * Drawn in state 55: a black full screen, a centered question, a hint on two lines, and the two
   * softkey labels on the bottom text line.
   */
  private final void drawMusicPrompt(Graphics g) {
    g.setColor(0x0);
    g.fillRect(0, 0, 240, 320);
    g.setColor(255, 255, 255);
    int w = GameUtils.font.stringWidth("是否开启声音");
    int hintWidth = GameUtils.font.stringWidth("建议关闭音乐");
    g.drawString("是否开启音乐", (240 - w) / 2, 320 / 2, 0);

    g.drawString("是", 5, 320 - GameUtils.fontHeight, 0);
    g.drawString("否", 240 - GameUtils.charWidth, 320 - GameUtils.fontHeight, 0);
    g.drawString("建议关闭音乐", (240 - hintWidth) >> 1, 190, 0);
    String str = "游戏会运行更流畅";
    g.drawString(str, (240 - GameUtils.font.stringWidth(str)) >> 1, 210, 0);
  }



  /**
   * Saves the current color and restores it at the end, so callers keep their color after the
   * dialog.
   */
  private final void drawSoundPrompt(Graphics g) {
    int color = g.getColor();
    g.setColor(0x0);
    g.fillRect(0, 0, 240, 320);
    g.setColor(0xffffff);
    g.drawString("是否开启声音", (240 - GameUtils.font.stringWidth("是否开启声音")) / 2 + 3,
        320 / 2, 0);

    g.drawString("是", 3 * 2, 320 - GameUtils.fontHeight, 0);
    g.drawString("否", 240 - GameUtils.font.stringWidth("否") - 3 - 3,
        320 - GameUtils.fontHeight, 0);

    /* 画按钮边框 */
    g.drawRect(0, 320 - GameUtils.fontHeight - 2 , GameUtils.font.stringWidth("否否") + 1,
        GameUtils.fontHeight + 1);
    // Each softkey frame is two glyphs wide plus 1 and starts 2 px above the label text; the right
    // one is inset 3 px from the edge.
    g.drawRect(240 - GameUtils.font.stringWidth("否否") - 3
        , 320 - GameUtils.fontHeight - 2, GameUtils.font.stringWidth("否否") + 1,
        GameUtils.fontHeight + 1);
    g.setColor(color);

  }

  /**
   * Shown in state 12. Lines are centered from the width of one glyph times the character count;
   * for the first line that is (240 - 10w) / 2, which assumes equal-width glyphs.
   */
  private final void drawChannelConfirm(Graphics g) {
    int preColor = g.getColor();
    g.setColor(0x0);
    g.fillRect(0, 0, 240, 320);
    g.setColor(16777215);

    int width = GameUtils.font.stringWidth("链");

    // backImage is loaded in the constructor; this reload only runs if it has been set to null
    // since.
    if (backImage == null) {
      backImage = GameUtils.loadImage("/bin/last.png");
    }
    g.drawImage(backImage, (240 - backImage.getWidth()) / 2,
        (320 - backImage.getHeight()) / 2, 0);

    g.drawString("你确定要访问游戏频道", (240 - (width * 5) * 2) / 2, 115, 0);
    g.drawString("并退出游戏吗？", (240 - 7 * width) / 2 - 2, 160, 0);

    g.drawString("确定", 3 * 2, 320 - GameUtils.fontHeight, 0);
    g.drawString("返回", 240 - GameUtils.font.stringWidth("返回") - 3 - 3, 320
        - GameUtils.fontHeight, 0);

    g.setColor(preColor);
  }

  /**
   * Shown in state 11, which the quit dialog opens when key 18 is pressed; both keys there end the
   * game.
   */
  private final void drawMorePrompt(Graphics g) {
    int preColor = g.getColor();
    g.setColor(0x040404);
    g.fillRect(0, 0, 240, 320);
    if (backImage == null) {
      backImage = GameUtils.loadImage("/bin/last.png");
    }
    g.drawImage(backImage, (240 - backImage.getWidth()) / 2,
        (320 - backImage.getHeight()) / 2, 0);

    g.setColor(0xffffff);
    int width = GameUtils.font.stringWidth("更");
    g.drawString("更多精彩游戏", (240 - width * 6) / 2 + 3, 100, 0);
    g.drawString("尽在游戏频道", (240 - width * 6) / 2 + 3, 145, 0);
    g.drawString("wap.games.example", (240 - width * 6) / 2, 175, 0);

    g.drawString("确认", 12, 320 - GameUtils.fontHeight, 0);
    g.drawString("退出", 240 - GameUtils.font.stringWidth("退出") - 3 - 3 - 3 - 3,
        320 - GameUtils.fontHeight, 0);

    g.setColor(preColor);

  }

  /**
   * The left softkey reads "否" and the right one "是"; in state 10, key 17 returns to the home menu
   * and key 18 opens state 11.
   */
  private final void drawQuitConfirm(Graphics g) {

    int preColor = g.getColor();
    g.setColor(0x0);
    g.fillRect(0, 0, 240, 320);
    g.setColor(16777215);

    int width = GameUtils.font.stringWidth("是");

    if (backImage == null) {
      backImage = GameUtils.loadImage("/bin/last.png");
    }
    g.drawImage(backImage, (240 - backImage.getWidth()) / 2,
        (320 - backImage.getHeight()) / 2, 0);

    g.drawString("确认退出", (240 - width * 4) / 2 + 3, 320 / 2, 0);

    g.drawString("否", 3 * 2, 320 - GameUtils.fontHeight, 0);
    g.drawString("是", 240 - GameUtils.font.stringWidth("否") - 3 - 3,
        320 - GameUtils.fontHeight, 0);

    g.setColor(preColor);
  }

  /**
   * State 0 is handled only by updateIntro. Every other state first advances the scroll counters
   * and the blink timer, then runs its own step.
   */
  public final void update() {

    if (state == 0) {
      updateIntro();
      return;
    }

    scrollX--;
    scrollY -= 2;
    if (scrollX <= -400) {
      scrollX = 16;
    }

    if (scrollY <= -400) {
      scrollY = 16;
    }

    // Example: after a toggle at time t, the next toggle happens on the first update later than t
    // + 150 ms.
    if (System.currentTimeMillis() - lastTick > 150L) {
      lastTick = System.currentTimeMillis();
      blinkPhase = !blinkPhase;

    }

    switch (state) {
      // loadStep runs once per update, so loading is spread over several frames; once GameScreen
      // is loaded it is reset, music restarts if enabled, and the home menu opens.
      case 8:
        if (!gameScreen.loaded) {
          gameScreen.loadStep();
        } else  {
          gameScreen.reset();
          if (GameData.musicOn)
            GameData.playMusic();
          state = 1;
        }
        break;

      case 2:
        // sceneSubMode must be set before switchScene(2) is called; state goes back to 1, so the
        // home menu is what remains here.
        MainCanvas.sceneSubMode = 1;
        MainCanvas.switchScene(2);
        state = 1;

        break;

      case -1:
        // The panel slides 4 px per update. From -203 it reaches 33 after 59 updates; the next
        // step gives 37, which is past 35, so it snaps to 39. The update after that calls
        // resetState.
        if (panelOffset < 39) {
          panelOffset += 4;
          if (panelOffset > 35) {
            panelOffset = 39;
          }
        } else {
          resetState();
        }
        break;

    }
  }

  /**
   * 启动动画：按各帧时长推进帧序号
   */
  private final void updateIntro() {
    // exitPending is set by a key press in state 0. The move to state -2 waits until drawIntro has
    // run initGameData and set introStarted.
    if (exitPending) {
      if (introStarted) {
        state = -2;
      }
      return;
    }

    // While the logo sprite exists, drawIntro plays it and the frame index does not advance.
    if (logoSprite != null) {
      return;
    }

    if (frames == null) {
      animationDone = true;
      return;
    }

    if (frameIndex >= frames.length) {
      animationDone = true;
      return;
    }

    // Frame i stays up for frameDelays[i] ms. At index -1 the delay of frame 0 is used, so the
    // step from -1 to 0 also waits that long.
    if (System.currentTimeMillis()
        - lastTick > frameDelays[frameIndex >= 0 ? frameIndex : 0]) {
      lastTick = System.currentTimeMillis();
      frameIndex++;
      if (frameIndex >= frames.length) {
        animationDone = true;
      }
    }

  }

  /**
   * 绘制启动画面：先播放logo，再逐帧绘制启动图片
   */
  private final void drawIntro(Graphics g) {

    // Plays the logo first, then the timed frames; once animationDone is set it tiles the backdrop
    // instead.
    if (!animationDone) {
      if (logoSprite != null) {
        logoSprite.nextFrame();
        logoSprite.paint(g);
        // When the logo's last frame is reached, the sprite is released and lastTick is reset, so
        // frame timing starts after the logo ends.
        if (logoSprite.currentFrame >= logoSprite.getFrameCount() - 1) {

          try {
            // logo播放完毕后将其释放
            logoSprite = null;
            lastTick = System.currentTimeMillis();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        return;
      }

      // Uses the per-frame fill color from Settings.introColors when present, otherwise white.
      if (this.frameColors == null) {
        g.setColor(0xffffff);
      } else
        g.setColor(this.frameColors[frameIndex >= 0 ? frameIndex : 0]);

      g.fillRect(0, 0, 240, 320);

      if (frames == null
          || frames[frameIndex >= 0 ? frameIndex : 0] == null) {
        return;
      }

      g.drawImage(frames[frameIndex >= 0 ? frameIndex : 0],
          (240 - frames[frameIndex >= 0 ? frameIndex : 0].getWidth()) >> 1,
          (320 - frames[frameIndex >= 0 ? frameIndex : 0].getHeight()) >> 1, 0);

    } else {
      tileImage(g, backdrop);
      // initGameData runs on the second backdrop paint, after at least one backdrop paint, and
      // introStarted makes sure it runs only once.
      introFrames++;
      if (introFrames > 1) {
        if (!introStarted) {
          MainCanvas.initGameData();
          introStarted = true;
        }
      }
    }
  }

  public final void paint(Graphics g) {
    // Graphics is prepared before each paint; the state then picks one screen.
    GameUtils.prepareGraphics(g, 0);
    switch (state) {
      // 启动画面
      case 0:
        drawIntro(g);
        break;

      // 首页视图
      case 1:
        // 背景视图
        drawBackground(g);
        // 提示文字或菜单按钮
        drawPrompt(g, true, true);

        break;

      // 前往游戏频道-提示确认
      case 12:
        drawChannelConfirm(g);
        break;

      case 6:
        tileImage(g, backdrop);
        drawNavButtons(g);
        // optionsMenu is created in init(0), so before that only the backdrop and buttons are
        // drawn here.
        if (optionsMenu != null)
          optionsMenu.paint(g);
      break;

      // 游戏设置
      case 5:
        drawSettings(g);
        break;

      case 8:
        gameScreen.paint(g);
        break;

      // 是否开启音乐
      case 55:
      drawMusicPrompt(g);

        break;

      // 退出游戏确认
      case 10:
        drawQuitConfirm(g);
        break;

      // 更多精彩游戏
      case 11:
        drawMorePrompt(g);

        break;

      case 4:
        tileImage(g, backdrop);
        drawNavButtons(g);
        menuView.paint(g);


      case 3:
        tileImage(g, backdrop);
        drawNavButtons(g);
        menuView.paint(g);

        break;

      // 是否开启声音
      case 7:
        drawSoundPrompt(g);

        break;

      // Only the tiled backdrop is shown; any key moves on to state -1.
      case -2:
        tileImage(g, backdrop);
        if (blinkPhase) {
          break;
        }
        break;
      case -1:
        // Shows the home background while the panel slides in, with the prompt drawn only if
        // promptVisible is set.
        drawBackground(g);
        drawPrompt(g, this.promptVisible, this.promptBackToMenu);
    }
  }

  public final void drawBackground(Graphics g) {
    // 屏幕背景
    tileImage(g, backdropTile);
    // Clips to the 208 px wide panel at y 39, with a height of panelOffset + 203, then restores
    // the full screen.
    g.setClip(16, 39, 208, panelOffset + 203);
    g.setClip(0, 0, 240, 320);
  }

  /**
   * Tile counts use integer division, so partial tiles are not drawn: a 100x100 image gives 2
   * columns and 3 rows and leaves 40 px and 20 px strips uncovered.
   */
  public final void tileImage(Graphics g, Image image) {
    int width = image.getWidth();
    int height = image.getHeight();
    int screenWidth = 240;
    int screenHeight = 320;

    // 图片列数
    int columns = screenWidth / width;
    // 图片行数
    int rows = screenHeight / height;
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        g.drawImage(image, j * width, i * height, 0);
      }
    }

  }

  /**
   * Always returns false. Each state handles its keys on its own, and key codes with no case do
   * nothing.
   */
  public final boolean onKeyPressed(int keyCode) {
    switch (state) {
      case -2:
        state = -1;
        break;

      // 启动画面
      case 0:
        // Keys are ignored until the intro animation has finished.
        if (!this.animationDone)
          return false;
        switch (keyCode) {
          // 点击确定
          case 17:

            GameData.musicOn = true;
            GameData.playMusic();
            // If initGameData has not run yet, only exitPending is set, and updateIntro makes the
            // move to state -2 later.
            if(introStarted) {
              state = -2;
            }
            exitPending = true;
            break;

            // 点击否
          case 18:
            GameData.musicOn = false;
            if(introStarted) {
              state = -2;
            }
            exitPending = true;
            break;

        }
        break;
      // 首页
      case 1:
        handleNavKey(keyCode);
        break;

      // 游戏设置
      case 5:
        // handleSettingKey runs first so a key 19 toggle takes effect; keys 17 and 18 both leave
        // the settings screen.
        handleSettingKey(keyCode);
        if (keyCode == 18) {
          returnToMenu();
        }
        if (keyCode == 17) {
          returnToMenu();
        }

        break;

      case 6:
        int res = optionsMenu.handleKey(keyCode);
        // A result of 1 from the options menu means leave it.
        if (res == 1) {
          returnToMenu();
        }
        break;

      case 7:
        handleDialogKey(keyCode);
        break;

      case 8:
        gameScreen.keyPressed(keyCode);
        break;

      case 10:
        switch (keyCode) {
          // 点击确定
          case 17:
            // 返回首页
            returnToMenu();
            break;

            // 点击否
          case 18:
            state = 11;
        }
        break;

      case 11:
        switch (keyCode) {

          // 点击确定
          case 17:
            // exitGame is called before platformRequest; a ConnectionNotFoundException is only
            // printed.
            try {
              MainCanvas.exitGame();
              MainMIDlet.midlet
                  .platformRequest("http://portal.games.example/gamecms/go/jpgd");
            } catch (ConnectionNotFoundException e) {
              e.printStackTrace();
            }
            break;

            // 点击否
          case 18:
            MainCanvas.exitGame();
            break;
        }
        break;

      case 12:
        switch (keyCode) {

          // 点击确定
          case 17:
            try {
              MainCanvas.exitGame();
              MainMIDlet.midlet
                  .platformRequest("http://portal.games.example/gamecms/go/jpgd");
            } catch (ConnectionNotFoundException e) {
              e.printStackTrace();
            }
            break;

            // 点击否
          case 18:
            returnToMenu();

            break;
        }
        break;
      case 4:
        // menuView reports 18 when its screen should close; the same value is used in state 3.
        res = menuView.handleKey(keyCode);
        if(res == 18) {
        returnToMenu();
        }
        break;
      case 3:
        res = menuView.handleKey(keyCode);
        if(res == 18) {
        returnToMenu();
        }
        break;

      case 55:
        // Same as the sound dialog, except that key 18 also sets musicOn to false.
        switch (keyCode) {
          // 点击确定
          case 17:
            GameData.musicOn = true;
            GameData.playMusic();
            state = 1;
            break;

            // 点击否
          case 18:
            GameData.musicOn = false;
            state = 1;
            break;
        }

        break;

    }
    return false;
  }

  /**
   * Every sub-screen returns through here, and a garbage collection is requested after leaving it.
   */
  private final void returnToMenu() {
    state = 1;// 返回首页
	Runtime.getRuntime().gc();
  }

  public final boolean onKeyHeld(int keyCode) {
    return false;
  }

  private final void resetState() {
    state = 1;
  }

  /**
   * Keys 13 and 15 move back and keys 14 and 16 move forward, wrapping between 0 and 7. With no
   * prompt text, entry 7 is skipped: moving back from 0 gives 7 and then 6, and moving forward
   * from 6 gives 7 and then 0.
   */
  private final void handleNavKey(int keyCode) {
    switch (keyCode) {
      // 按下确定
      case 19:
        handleMenuSelect(selectedIndex);
        break;

      case 13:
      case 15:
        // Resetting the sprite to frame 0 makes drawPrompt replay its animation before the buttons
        // appear.
        menuSprite.setFrame(0);
        if (!(this.selectedIndex - 1 >= 0))
          this.selectedIndex = 7;
        else
          this.selectedIndex--;
        if ((Settings.promptText == null || Settings.promptText.equals(""))
            && this.selectedIndex == 7) {
          this.selectedIndex = 6;
          break;
        }
        break;
      case 14:
      case 16:
        menuSprite.setFrame(0);
        if (!(selectedIndex + 1 <= 7)) {
          selectedIndex = 0;
        } else {
          selectedIndex++;
        }
        if ((Settings.promptText == null || Settings.promptText.equals(""))
            && this.selectedIndex == 7) {
          this.selectedIndex = 0;
          break;
        }
        break;

    }
  }

  /**
   * Entries 0 to 6 each open a state, and modes are set on the target view where needed; entry 7
   * has no case, so selecting the prompt does nothing.
   */
  private final void handleMenuSelect(int i) {
    switch (i) {
      case 0:
        state = 2;
        break;
      case 1:
        optionsMenu.setMode(1);
        state = 6;
        break;

      case 2:
        state = 12;
        break;

      case 3:
        state = 4;
        menuView.setMode(1);
        break;

      case 4:
        state = 5;
        break;

      case 5:
        state = 3;
        menuView.setMode(0);
        break;

      case 6:
        state = 10;
        break;

    }
  }

  /**
   * 绘制首页提示文字或菜单按钮
   */
  private final void drawPrompt(Graphics g, boolean visible,
      boolean backToMenu) {
    if (!visible)
      return;
    if (backToMenu) {
      state = 1;

    }

    // When entry 7 is selected and promptText is set, the text box is drawn in place of the menu
    // buttons.
    if (Settings.promptText != null && !Settings.promptText.equals("")
        && this.selectedIndex == 7) {
      // The box is the text width plus 10 and the font height plus 4, centered across the screen
      // at y 245, with the text inset 5 px at y 247.
      int boxWidth = g.getFont().stringWidth(Settings.promptText) + 10;
      int boxHeight = g.getFont().getHeight() + 4;
      int boxX = (240 - boxWidth) >> 1;

      g.setColor(11943169);
      g.fillRoundRect(boxX, 245, boxWidth, boxHeight, 2, 2);

      g.setColor(14405470);

      g.drawString(Settings.promptText, boxX + 5, 247, 0);

      return;
    }

    // The menu sprite advances one frame per paint, and the button strip appears only once its
    // last frame is reached.
    if (menuSprite.currentFrame < menuSprite.getFrameCount() - 1) {
      menuSprite.paint(g);
      menuSprite.nextFrame();

      return;
    }

    menuSprite.paint(g);

    // buttonImage holds 7 equal cells stacked vertically, and the cell at selectedIndex is drawn
    // at y 265.
    GameUtils.drawFrame(g, this.buttonImage, (240 - buttonImage.getWidth()) / 2
        , 265,
        this.buttonImage.getWidth(), this.buttonImage.getHeight() / 7,
        this.selectedIndex, 0);

  }

  /**
   * Stage 0 loads everything and returns false, stage 1 returns false, and any other stage returns
   * true.
   */
  public final boolean init(int i) {
    switch (i) {
      case 0:
        GameData.loadMusic("menu.mid", -1, true);

        menuView = new MenuView(MainCanvas.gameData);
        optionsMenu = new OptionsMenu();

        backdrop = GameUtils.loadImage("/res/menu/back1.png");

        backdropTile = GameUtils.loadImage("/res/menu/back11.png");

        if (GameData.buttonPainter == null) {
          GameData.buttonPainter = new ButtonPainter();
        }

        Image image = GameUtils.loadImage("/res/menu/zi1.png");

        // zi1.png holds four frames stacked vertically, each a quarter of the image height.
        menuSprite = new Sprite(image, image.getWidth(), image.getHeight() >> 2);

        menuSprite.setPosition((240 - menuSprite.getWidth()) / 2, 265);
        buttonImage = GameUtils.loadImage("/res/menu/zi.png");

        gameScreen = new GameScreen();
        // All of this is skipped when state is already 1, which includes the logo, the intro
        // frames and the switch to state 8.
        if (state != 1) {
          if (GameData.showLogo) {
            logoSprite = new Sprite("/res/menu/logo.a", "/res/menu/logo.png");
            logoSprite.setPosition(120, 160);
          }
          // 加载启动画面的各帧图片、时长与背景色
          if (Settings.introImages != null && !Settings.introImages[0].trim().equals("")
              && Settings.introDelays != null) {
            frames = new Image[Settings.introImages.length];
            frameDelays = Settings.introDelays;
            frameColors = Settings.introColors;
            for (int idx = 0; idx < frames.length; idx++) {
              frames[idx] = GameUtils.loadImage(Settings.introImages[idx]);
              frameDelays[idx] = Settings.introDelays[idx];
            }
          }
          // 记录开始时间
          lastTick = System.currentTimeMillis();
          // State 8 makes update load GameScreen step by step.
          state = 8;
        }
        return false;
      case 1:
        return false;
      case 2:
        return true;
      default:
        return true;
    }

  }

  public final void resetGame() {
    this.gameScreen.reset();

  }

  private final void drawSettings(Graphics g) {

    drawOptionsLabels(g);

  }

  /**
   * Sizes come from the width of one glyph. The top bar is skipped in state 6, the "返回" button is
   * always drawn, and the "确定" button appears only in states 5 and 6.
   */
  public final void drawNavButtons(Graphics g) {
    int width = GameUtils.font.stringWidth("啊");
    int y = GameUtils.fontHeight + 20;
    if (state != 6)
      GameData.buttonPainter.drawPanel(g, 4, 2, 232, y);
    GameData.buttonPainter.drawPanel(g, 240 - width * 2 - 12
        , 320 - width * 2, width * 2 + 10, width * 2);
    g.drawString("返回", 240 - width * 2 - 7, 320
        - g.getFont().getHeight() - 5, 0);

    if (state == 6 || state == 5) {
      GameData.buttonPainter.drawPanel(g, 2, 320 - width * 2, width * 2 + 10,
          width * 2);
      // 确定
      g.drawString("确定", 3 + 2 + 2, 320 - g.getFont().getHeight()
          - 5, 0);
    }
  }

  /**
   * Draws two 120 px panels centered at x 60, the second placed 20 + buttonH below the first, and
   * centers each label on x 120.
   */
  private final void drawOptionsLabels(Graphics g) {

    if (settingLabels == null) {
      settingLabels = new String[][] {{"音乐：开", "音乐：关"}, {"天气：开", "天气：关"}};
    }

    tileImage(g, backdrop);
    
    int labelY = 126;

    int glyphWidth = GameUtils.font.stringWidth("啊");
    
    int buttonH = GameUtils.fontHeight + 20;

    GameData.buttonPainter.drawPanel(g, 60, labelY, 120, buttonH);
    GameData.buttonPainter.drawPanel(g, 60, labelY + 1 * (20 + buttonH), 120, buttonH);

    drawNavButtons(g);

    g.drawString("游戏设置", 120 - 2 * glyphWidth, 10, 0);

    int x0 = 120 - (GameUtils.font.stringWidth(settingLabels[0][musicIndex]) / 2);

    int preColor = g.getColor();
    if (focusRow == 0) {
      // The row with focus is drawn with -1, which is white in the low 24 bits; the other row
      // keeps the previous color.
      g.setColor(-1);
    }

    g.drawString(settingLabels[0][musicIndex], x0, labelY + 10, 0);
    g.setColor(preColor);

    x0 = 120 - (GameUtils.font.stringWidth(settingLabels[0][weatherIndex]) / 2)
    ;

    if (focusRow == 1) {
      g.setColor(-1);
    }
    g.drawString(settingLabels[1][weatherIndex], x0, labelY + 10 + (20 +
        buttonH) * 1
        , 0);

    g.setColor(preColor);
  }

  /**
   * Keys 13 and 14 both switch focus between the two rows. Key 19 toggles the focused option:
   * music starts or stops at once, and weatherOn is true when weatherIndex is 0.
   */
  private final void handleSettingKey(int keyCode) {
    switch (keyCode) {
      case 13:
        if (focusRow == 0) {
          focusRow = 1;

        } else {
          focusRow = 0;
        }
        break;
      case 14:
        if (focusRow == 1) {

          focusRow = 0;
        } else {
          focusRow = 1;
        }
        break;

      case 19:

        if (focusRow == 0) {
          if (musicIndex == 0) {
            musicIndex = 1;
          } else {
            musicIndex = 0;
          }
          if (musicIndex == 0) {
            // 播放音乐
            GameData.musicOn = true;
            GameData.playMusic();
          } else {
            // 关闭音乐
            GameData.musicOn = false;
            GameData.stopMusic();
          }

        } else {
          if (weatherIndex == 0) {
            weatherIndex = 1;
          } else {
            weatherIndex = 0;
          }
          GameData.weatherOn = weatherIndex == 0;
        }

        break;

    }
  }

}
