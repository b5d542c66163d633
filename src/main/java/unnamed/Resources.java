package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads and releases the game's images, sprites, bitmap fonts and texts by id. Loading an id that
 * is already loaded keeps it, and unloading sets its slot to null.
 */
public class Resources
{
    public static Image[]      images  = new Image[22];
    public static Sprite[]     sprites = new Sprite[26];
    public static BitmapFont[] fonts   = new BitmapFont[4];
    public static TextBank[]   texts   = new TextBank[1];

    /** When true, screens draw their text with the system font instead of bitmap font 3. */
    public static boolean useSystemFont = false;

    /** Language of the text files, chosen on the language screen. */
    private static String language = "en";

    /**
     * Sprite table: frame width, frame height and frame count of each id, read from
     * /gfx/spriteN.png with the frames side by side. A count of 0 marks an id the game never
     * loads.
     */
    private static final int[] SPRITE_FRAMES = {
        24, 24, 10,     // 0 soft key icons
        16, 16, 1,      // 1
        8, 8, 4,        // 2 spark
        32, 32, 1,      // 3 item destroyed in modes 2 and 6
        0, 0, 0,        // 4
        28, 28, 1,      // 5 mark on a chained cell
        28, 28, 5,      // 6 board cells, one frame a colour
        28, 28, 1,      // 7 cursor
        32, 32, 1,      // 8 item collected in mode 3
        16, 16, 1,      // 9
        16, 16, 1,      // 10
        0, 0, 0,        // 11
        16, 16, 1,      // 12
        16, 16, 1,      // 13
        240, 6, 1,      // 14 board edge
        48, 48, 2,      // 15 row icon, level cell, progress bar
        40, 40, 3,      // 16 bar caps and middle, corner buttons
        24, 24, 7,      // 17 menu glyphs
        120, 16, 1,     // 18 footer
        24, 12, 1,      // 19 scroll arrow
        80, 60, 12,     // 20 language flags
        32, 32, 5,      // 21 level mode icons
        16, 16, 1,      // 22
        40, 40, 3,      // 23 unselected bar
        16, 16, 1,      // 24
        16, 16, 1,      // 25
    };

    /**
     * Font table: glyph width, glyph height and advance of each id, read from /gfx/fontN.png.
     */
    private static final int[] FONT_SIZES = {
        10, 14, 10,     // 0 titles
        7, 10, 7,       // 1 small numbers and status
        0, 0, 0,        // 2
        7, 12, 8,       // 3 text
    };

    /**
     * Images are read from /gfx/imageN.png: 0 studio 240x320, 1 splash 120x60, 10 loading
     * 120x40, 12 and 13 16x16, 15 plank 240x6, 16 banner 240x80, 17 ground 240x20, 18 16x16,
     * 19 header 120x60, 20 lock 16x16, 21 star 20x20.
     */
    public static void loadImage(int id)
    {
        if (images[id] == null)
        {
            images[id] = createImage("/gfx/image" + id + ".png");
        }
    }

    public static void loadImages(int[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            loadImage(ids[i]);
        }
    }

    public static void unloadImage(int id)
    {
        images[id] = null;
    }

    public static void unloadImages(int[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            unloadImage(ids[i]);
        }
    }

    public static void loadSprite(int id)
    {
        if (sprites[id] == null)
        {
            sprites[id] = new Sprite(createImage("/gfx/sprite" + id + ".png"), SPRITE_FRAMES[id * 3], SPRITE_FRAMES[id * 3 + 1]);
        }
    }

    public static void loadSprites(int[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            loadSprite(ids[i]);
        }
    }

    public static void unloadSprite(int id)
    {
        sprites[id] = null;
    }

    public static void unloadSprites(int[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            unloadSprite(ids[i]);
        }
    }

    public static void loadFont(int id)
    {
        if (fonts[id] == null)
        {
            fonts[id] = new BitmapFont(createImage("/gfx/font" + id + ".png"), FONT_SIZES[id * 3], FONT_SIZES[id * 3 + 1], FONT_SIZES[id * 3 + 2]);
        }
    }

    public static void loadFonts(int[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            loadFont(ids[i]);
        }
    }

    public static void unloadFont(int id)
    {
        fonts[id] = null;
    }

    /**
     * Reads text bank 0 from the chosen language's file, so texts loaded after setLanguage come
     * in that language.
     */
    public static void loadTexts(int bank)
    {
        try
        {
            texts[bank] = new TextBank(Resources.class.getResourceAsStream("/lang/" + language + ".txt"));
        }
        catch (IOException e)
        {
            throw new RuntimeException(language);
        }
    }

    public static void setLanguage(String code)
    {
        language = code;
    }

    private static Image createImage(String name)
    {
        try
        {
            return Image.createImage(name);
        }
        catch (IOException e)
        {
            throw new RuntimeException(name);
        }
    }
}
