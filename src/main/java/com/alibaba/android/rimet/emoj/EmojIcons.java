/*
 * Builds a fixed table from Unicode code points to emoji resource ids from EmojiResources.EmojiIds
 * and answers lookups against it. The table is filled once, in the static initializer, when the
 * class is first initialized, and nothing in the class changes it afterwards. Each key is a code
 * point written in decimal, and the comment above each entry gives the same value in hex. For
 * example, 126980 is 0x1F004 and goes with emoji_1f004. Callers pass a code point to
 * getEmojiResource and get back the mapped id, or 0 when the code point is not in the table.
 */
package com.alibaba.android.rimet.emoj;

import android.util.SparseIntArray;

import unnamed.EmojiResources;

/**
 * Holds only static state and a single static lookup method, so callers use it without creating an
 * instance. Both fields must be initialized before the static block runs, because that block reads
 * KEY_PRAISE_CODE_POINT and writes into sEmojisMap. Java runs static field initializers and static
 * blocks in the order they appear in the source, which is why both declarations sit above the
 * block.
 */
public class EmojIcons {
    /**
     * Code point 0x1F44D, which is 65536 + 0xF44D = 128077, used as the key for the emoji_1f44d
     * entry instead of a literal. It is not final, so it is not a compile-time constant. The
     * static block reads whatever value it holds at that moment, and no shown code assigns it
     * again.
     */
    private static int KEY_PRAISE_CODE_POINT = 128077;// U+1F44D, thumbs up

    /**
     * Maps int code points to int resource ids without boxing. SparseIntArray keeps its keys in a
     * sorted array and finds them by binary search, so entries may be put in any order. In the
     * block below, the 0x1F... code points come first and the smaller BMP values from 0x203C down
     * to 0xA9 come last; each of those is inserted at its sorted position. A second put with an
     * existing key replaces the earlier value instead of adding an entry. The map is private and
     * is written only by the static block; after class initialization, the shown code only reads
     * it.
     */
    private static final SparseIntArray sEmojisMap = new SparseIntArray();

    static {
        //emoji_1f004
        sEmojisMap.put(126980, EmojiResources.EmojiIds.emoji_1f004);

        //emoji_1f300
        sEmojisMap.put(127744, EmojiResources.EmojiIds.emoji_1f300);

        //emoji_1f301
        sEmojisMap.put(127745, EmojiResources.EmojiIds.emoji_1f301);

        //emoji_1f302
        sEmojisMap.put(127746, EmojiResources.EmojiIds.emoji_1f302);

        //emoji_1f303
        sEmojisMap.put(127747, EmojiResources.EmojiIds.emoji_1f303);

        //emoji_1f304
        sEmojisMap.put(127748, EmojiResources.EmojiIds.emoji_1f304);

        //emoji_1f305
        sEmojisMap.put(127749, EmojiResources.EmojiIds.emoji_1f305);

        //emoji_1f306
        sEmojisMap.put(127750, EmojiResources.EmojiIds.emoji_1f306);

        //emoji_1f307
        sEmojisMap.put(127751, EmojiResources.EmojiIds.emoji_1f307);

        //emoji_1f308
        sEmojisMap.put(127752, EmojiResources.EmojiIds.emoji_1f308);

        //emoji_1f309
        sEmojisMap.put(127753, EmojiResources.EmojiIds.emoji_1f309);

        //emoji_1f30a
        sEmojisMap.put(127754, EmojiResources.EmojiIds.emoji_1f30a);

        //emoji_1f30b
        sEmojisMap.put(127755, EmojiResources.EmojiIds.emoji_1f30b);

        //emoji_1f30c
        sEmojisMap.put(127756, EmojiResources.EmojiIds.emoji_1f30c);

        //emoji_1f30d
        sEmojisMap.put(127757, EmojiResources.EmojiIds.emoji_1f30d);

        //emoji_1f30e
        sEmojisMap.put(127758, EmojiResources.EmojiIds.emoji_1f30e);

        //emoji_1f30f
        sEmojisMap.put(127759, EmojiResources.EmojiIds.emoji_1f30f);

        //emoji_1f310
        sEmojisMap.put(127760, EmojiResources.EmojiIds.emoji_1f310);

        //emoji_1f311
        sEmojisMap.put(127761, EmojiResources.EmojiIds.emoji_1f311);

        //emoji_1f312
        sEmojisMap.put(127762, EmojiResources.EmojiIds.emoji_1f312);

        //emoji_1f313
        sEmojisMap.put(127763, EmojiResources.EmojiIds.emoji_1f313);

        //emoji_1f314
        sEmojisMap.put(127764, EmojiResources.EmojiIds.emoji_1f314);

        //emoji_1f315
        sEmojisMap.put(127765, EmojiResources.EmojiIds.emoji_1f315);

        //emoji_1f316
        sEmojisMap.put(127766, EmojiResources.EmojiIds.emoji_1f316);

        //emoji_1f317
        sEmojisMap.put(127767, EmojiResources.EmojiIds.emoji_1f317);

        //emoji_1f318
        sEmojisMap.put(127768, EmojiResources.EmojiIds.emoji_1f318);

        //emoji_1f319
        sEmojisMap.put(127769, EmojiResources.EmojiIds.emoji_1f319);

        //emoji_1f31a
        sEmojisMap.put(127770, EmojiResources.EmojiIds.emoji_1f31a);

        //emoji_1f31b
        sEmojisMap.put(127771, EmojiResources.EmojiIds.emoji_1f31b);

        //emoji_1f31c
        sEmojisMap.put(127772, EmojiResources.EmojiIds.emoji_1f31c);

        //emoji_1f31d
        sEmojisMap.put(127773, EmojiResources.EmojiIds.emoji_1f31d);

        //emoji_1f31e
        sEmojisMap.put(127774, EmojiResources.EmojiIds.emoji_1f31e);

        //emoji_1f31f
        sEmojisMap.put(127775, EmojiResources.EmojiIds.emoji_1f31f);

        //emoji_1f320
        sEmojisMap.put(127776, EmojiResources.EmojiIds.emoji_1f320);

        //emoji_1f321
        sEmojisMap.put(127777, EmojiResources.EmojiIds.emoji_1f321);

        //emoji_1f324
        sEmojisMap.put(127780, EmojiResources.EmojiIds.emoji_1f324);

        //emoji_1f325
        sEmojisMap.put(127781, EmojiResources.EmojiIds.emoji_1f325);

        //emoji_1f326
        sEmojisMap.put(127782, EmojiResources.EmojiIds.emoji_1f326);

        //emoji_1f327
        sEmojisMap.put(127783, EmojiResources.EmojiIds.emoji_1f327);

        //emoji_1f328
        sEmojisMap.put(127784, EmojiResources.EmojiIds.emoji_1f328);

        //emoji_1f329
        sEmojisMap.put(127785, EmojiResources.EmojiIds.emoji_1f329);

        //emoji_1f32a
        sEmojisMap.put(127786, EmojiResources.EmojiIds.emoji_1f32a);

        //emoji_1f32b
        sEmojisMap.put(127787, EmojiResources.EmojiIds.emoji_1f32b);

        //emoji_1f32c
        sEmojisMap.put(127788, EmojiResources.EmojiIds.emoji_1f32c);

        //emoji_1f32d
        sEmojisMap.put(127789, EmojiResources.EmojiIds.emoji_1f32d);

        //emoji_1f32e
        sEmojisMap.put(127790, EmojiResources.EmojiIds.emoji_1f32e);

        //emoji_1f32f
        sEmojisMap.put(127791, EmojiResources.EmojiIds.emoji_1f32f);

        //emoji_1f330
        sEmojisMap.put(127792, EmojiResources.EmojiIds.emoji_1f330);

        //emoji_1f331
        sEmojisMap.put(127793, EmojiResources.EmojiIds.emoji_1f331);

        //emoji_1f332
        sEmojisMap.put(127794, EmojiResources.EmojiIds.emoji_1f332);

        //emoji_1f333
        sEmojisMap.put(127795, EmojiResources.EmojiIds.emoji_1f333);

        //emoji_1f335
        sEmojisMap.put(127797, EmojiResources.EmojiIds.emoji_1f335);

        //emoji_1f336
        sEmojisMap.put(127798, EmojiResources.EmojiIds.emoji_1f336);

        //emoji_1f337
        sEmojisMap.put(127799, EmojiResources.EmojiIds.emoji_1f337);

        //emoji_1f338
        sEmojisMap.put(127800, EmojiResources.EmojiIds.emoji_1f338);

        //emoji_1f339
        sEmojisMap.put(127801, EmojiResources.EmojiIds.emoji_1f339);

        //emoji_1f33a
        sEmojisMap.put(127802, EmojiResources.EmojiIds.emoji_1f33a);

        //emoji_1f33b
        sEmojisMap.put(127803, EmojiResources.EmojiIds.emoji_1f33b);

        //emoji_1f33c
        sEmojisMap.put(127804, EmojiResources.EmojiIds.emoji_1f33c);

        //emoji_1f33d
        sEmojisMap.put(127805, EmojiResources.EmojiIds.emoji_1f33d);

        //emoji_1f33e
        sEmojisMap.put(127806, EmojiResources.EmojiIds.emoji_1f33e);

        //emoji_1f33f
        sEmojisMap.put(127807, EmojiResources.EmojiIds.emoji_1f33f);

        //emoji_1f340
        sEmojisMap.put(127808, EmojiResources.EmojiIds.emoji_1f340);

        //emoji_1f341
        sEmojisMap.put(127809, EmojiResources.EmojiIds.emoji_1f341);

        //emoji_1f342
        sEmojisMap.put(127810, EmojiResources.EmojiIds.emoji_1f342);

        //emoji_1f343
        sEmojisMap.put(127811, EmojiResources.EmojiIds.emoji_1f343);

        //emoji_1f344
        sEmojisMap.put(127812, EmojiResources.EmojiIds.emoji_1f344);

        //emoji_1f345
        sEmojisMap.put(127813, EmojiResources.EmojiIds.emoji_1f345);

        //emoji_1f347
        sEmojisMap.put(127815, EmojiResources.EmojiIds.emoji_1f347);

        //emoji_1f348
        sEmojisMap.put(127816, EmojiResources.EmojiIds.emoji_1f348);

        //emoji_1f349
        sEmojisMap.put(127817, EmojiResources.EmojiIds.emoji_1f349);

        //emoji_1f34a
        sEmojisMap.put(127818, EmojiResources.EmojiIds.emoji_1f34a);

        //emoji_1f34b
        sEmojisMap.put(127819, EmojiResources.EmojiIds.emoji_1f34b);

        //emoji_1f34c
        sEmojisMap.put(127820, EmojiResources.EmojiIds.emoji_1f34c);

        //emoji_1f34d
        sEmojisMap.put(127821, EmojiResources.EmojiIds.emoji_1f34d);

        //emoji_1f34e
        sEmojisMap.put(127822, EmojiResources.EmojiIds.emoji_1f34e);

        //emoji_1f34f
        sEmojisMap.put(127823, EmojiResources.EmojiIds.emoji_1f34f);

        //emoji_1f350
        sEmojisMap.put(127824, EmojiResources.EmojiIds.emoji_1f350);

        //emoji_1f351
        sEmojisMap.put(127825, EmojiResources.EmojiIds.emoji_1f351);

        //emoji_1f352
        sEmojisMap.put(127826, EmojiResources.EmojiIds.emoji_1f352);

        //emoji_1f353
        sEmojisMap.put(127827, EmojiResources.EmojiIds.emoji_1f353);

        //emoji_1f354
        sEmojisMap.put(127828, EmojiResources.EmojiIds.emoji_1f354);

        //emoji_1f355
        sEmojisMap.put(127829, EmojiResources.EmojiIds.emoji_1f355);

        //emoji_1f356
        sEmojisMap.put(127830, EmojiResources.EmojiIds.emoji_1f356);

        //emoji_1f357
        sEmojisMap.put(127831, EmojiResources.EmojiIds.emoji_1f357);

        //emoji_1f358
        sEmojisMap.put(127832, EmojiResources.EmojiIds.emoji_1f358);

        //emoji_1f359
        sEmojisMap.put(127833, EmojiResources.EmojiIds.emoji_1f359);

        //emoji_1f35a
        sEmojisMap.put(127834, EmojiResources.EmojiIds.emoji_1f35a);

        //emoji_1f35b
        sEmojisMap.put(127835, EmojiResources.EmojiIds.emoji_1f35b);

        //emoji_1f35c
        sEmojisMap.put(127836, EmojiResources.EmojiIds.emoji_1f35c);

        //emoji_1f35d
        sEmojisMap.put(127837, EmojiResources.EmojiIds.emoji_1f35d);

        //emoji_1f35e
        sEmojisMap.put(127838, EmojiResources.EmojiIds.emoji_1f35e);

        //emoji_1f35f
        sEmojisMap.put(127839, EmojiResources.EmojiIds.emoji_1f35f);

        //emoji_1f360
        sEmojisMap.put(127840, EmojiResources.EmojiIds.emoji_1f360);

        //emoji_1f361
        sEmojisMap.put(127841, EmojiResources.EmojiIds.emoji_1f361);

        //emoji_1f362
        sEmojisMap.put(127842, EmojiResources.EmojiIds.emoji_1f362);

        //emoji_1f363
        sEmojisMap.put(127843, EmojiResources.EmojiIds.emoji_1f363);

        //emoji_1f364
        sEmojisMap.put(127844, EmojiResources.EmojiIds.emoji_1f364);

        //emoji_1f365
        sEmojisMap.put(127845, EmojiResources.EmojiIds.emoji_1f365);

        //emoji_1f366
        sEmojisMap.put(127846, EmojiResources.EmojiIds.emoji_1f366);

        //emoji_1f367
        sEmojisMap.put(127847, EmojiResources.EmojiIds.emoji_1f367);

        //emoji_1f368
        sEmojisMap.put(127848, EmojiResources.EmojiIds.emoji_1f368);

        //emoji_1f369
        sEmojisMap.put(127849, EmojiResources.EmojiIds.emoji_1f369);

        //emoji_1f36a
        sEmojisMap.put(127850, EmojiResources.EmojiIds.emoji_1f36a);

        //emoji_1f36b
        sEmojisMap.put(127851, EmojiResources.EmojiIds.emoji_1f36b);

        //emoji_1f36c
        sEmojisMap.put(127852, EmojiResources.EmojiIds.emoji_1f36c);

        //emoji_1f36d
        sEmojisMap.put(127853, EmojiResources.EmojiIds.emoji_1f36d);

        //emoji_1f36e
        sEmojisMap.put(127854, EmojiResources.EmojiIds.emoji_1f36e);

        //emoji_1f36f
        sEmojisMap.put(127855, EmojiResources.EmojiIds.emoji_1f36f);

        //emoji_1f370
        sEmojisMap.put(127856, EmojiResources.EmojiIds.emoji_1f370);

        //emoji_1f371
        sEmojisMap.put(127857, EmojiResources.EmojiIds.emoji_1f371);

        //emoji_1f372
        sEmojisMap.put(127858, EmojiResources.EmojiIds.emoji_1f372);

        //emoji_1f373
        sEmojisMap.put(127859, EmojiResources.EmojiIds.emoji_1f373);

        //emoji_1f374
        sEmojisMap.put(127860, EmojiResources.EmojiIds.emoji_1f374);

        //emoji_1f376
        sEmojisMap.put(127862, EmojiResources.EmojiIds.emoji_1f376);

        //emoji_1f377
        sEmojisMap.put(127863, EmojiResources.EmojiIds.emoji_1f377);

        //emoji_1f378
        sEmojisMap.put(127864, EmojiResources.EmojiIds.emoji_1f378);

        //emoji_1f379
        sEmojisMap.put(127865, EmojiResources.EmojiIds.emoji_1f379);

        //emoji_1f37a
        sEmojisMap.put(127866, EmojiResources.EmojiIds.emoji_1f37a);

        //emoji_1f37b
        sEmojisMap.put(127867, EmojiResources.EmojiIds.emoji_1f37b);

        //emoji_1f37d
        sEmojisMap.put(127869, EmojiResources.EmojiIds.emoji_1f37d);

        //emoji_1f37e
        sEmojisMap.put(127870, EmojiResources.EmojiIds.emoji_1f37e);

        //emoji_1f37f
        sEmojisMap.put(127871, EmojiResources.EmojiIds.emoji_1f37f);

        //emoji_1f380
        sEmojisMap.put(127872, EmojiResources.EmojiIds.emoji_1f380);

        //emoji_1f381
        sEmojisMap.put(127873, EmojiResources.EmojiIds.emoji_1f381);

        //emoji_1f382
        sEmojisMap.put(127874, EmojiResources.EmojiIds.emoji_1f382);

        //emoji_1f383
        sEmojisMap.put(127875, EmojiResources.EmojiIds.emoji_1f383);

        //emoji_1f384
        sEmojisMap.put(127876, EmojiResources.EmojiIds.emoji_1f384);

        //emoji_1f385
        sEmojisMap.put(127877, EmojiResources.EmojiIds.emoji_1f385);

        //emoji_1f386
        sEmojisMap.put(127878, EmojiResources.EmojiIds.emoji_1f386);

        //emoji_1f387
        sEmojisMap.put(127879, EmojiResources.EmojiIds.emoji_1f387);

        //emoji_1f388
        sEmojisMap.put(127880, EmojiResources.EmojiIds.emoji_1f388);

        //emoji_1f389
        sEmojisMap.put(127881, EmojiResources.EmojiIds.emoji_1f389);

        //emoji_1f38a
        sEmojisMap.put(127882, EmojiResources.EmojiIds.emoji_1f38a);

        //emoji_1f38b
        sEmojisMap.put(127883, EmojiResources.EmojiIds.emoji_1f38b);

        //emoji_1f38c
        sEmojisMap.put(127884, EmojiResources.EmojiIds.emoji_1f38c);

        //emoji_1f38d
        sEmojisMap.put(127885, EmojiResources.EmojiIds.emoji_1f38d);

        //emoji_1f38e
        sEmojisMap.put(127886, EmojiResources.EmojiIds.emoji_1f38e);

        //emoji_1f38f
        sEmojisMap.put(127887, EmojiResources.EmojiIds.emoji_1f38f);

        //emoji_1f390
        sEmojisMap.put(127888, EmojiResources.EmojiIds.emoji_1f390);

        //emoji_1f391
        sEmojisMap.put(127889, EmojiResources.EmojiIds.emoji_1f391);

        //emoji_1f392
        sEmojisMap.put(127890, EmojiResources.EmojiIds.emoji_1f392);

        //emoji_1f393
        sEmojisMap.put(127891, EmojiResources.EmojiIds.emoji_1f393);

        //emoji_1f396
        sEmojisMap.put(127894, EmojiResources.EmojiIds.emoji_1f396);

        //emoji_1f397
        sEmojisMap.put(127895, EmojiResources.EmojiIds.emoji_1f397);

        //emoji_1f399
        sEmojisMap.put(127897, EmojiResources.EmojiIds.emoji_1f399);

        //emoji_1f39a
        sEmojisMap.put(127898, EmojiResources.EmojiIds.emoji_1f39a);

        //emoji_1f39b
        sEmojisMap.put(127899, EmojiResources.EmojiIds.emoji_1f39b);

        //emoji_1f39e
        sEmojisMap.put(127902, EmojiResources.EmojiIds.emoji_1f39e);

        //emoji_1f3a0
        sEmojisMap.put(127904, EmojiResources.EmojiIds.emoji_1f3a0);

        //emoji_1f3a1
        sEmojisMap.put(127905, EmojiResources.EmojiIds.emoji_1f3a1);

        //emoji_1f3a2
        sEmojisMap.put(127906, EmojiResources.EmojiIds.emoji_1f3a2);

        //emoji_1f3a3
        sEmojisMap.put(127907, EmojiResources.EmojiIds.emoji_1f3a3);

        //emoji_1f3a4
        sEmojisMap.put(127908, EmojiResources.EmojiIds.emoji_1f3a4);

        //emoji_1f3a5
        sEmojisMap.put(127909, EmojiResources.EmojiIds.emoji_1f3a5);

        //emoji_1f3a6
        sEmojisMap.put(127910, EmojiResources.EmojiIds.emoji_1f3a6);

        //emoji_1f3a7
        sEmojisMap.put(127911, EmojiResources.EmojiIds.emoji_1f3a7);

        //emoji_1f3a9
        sEmojisMap.put(127913, EmojiResources.EmojiIds.emoji_1f3a9);

        //emoji_1f3aa
        sEmojisMap.put(127914, EmojiResources.EmojiIds.emoji_1f3aa);

        //emoji_1f3ab
        sEmojisMap.put(127915, EmojiResources.EmojiIds.emoji_1f3ab);

        //emoji_1f3ac
        sEmojisMap.put(127916, EmojiResources.EmojiIds.emoji_1f3ac);

        //emoji_1f3ad
        sEmojisMap.put(127917, EmojiResources.EmojiIds.emoji_1f3ad);

        //emoji_1f3ae
        sEmojisMap.put(127918, EmojiResources.EmojiIds.emoji_1f3ae);

        //emoji_1f3af
        sEmojisMap.put(127919, EmojiResources.EmojiIds.emoji_1f3af);

        //emoji_1f3b0
        sEmojisMap.put(127920, EmojiResources.EmojiIds.emoji_1f3b0);

        //emoji_1f3b1
        sEmojisMap.put(127921, EmojiResources.EmojiIds.emoji_1f3b1);

        //emoji_1f3b2
        sEmojisMap.put(127922, EmojiResources.EmojiIds.emoji_1f3b2);

        //emoji_1f3b3
        sEmojisMap.put(127923, EmojiResources.EmojiIds.emoji_1f3b3);

        //emoji_1f3b4
        sEmojisMap.put(127924, EmojiResources.EmojiIds.emoji_1f3b4);

        //emoji_1f3b5
        sEmojisMap.put(127925, EmojiResources.EmojiIds.emoji_1f3b5);

        //emoji_1f3b6
        sEmojisMap.put(127926, EmojiResources.EmojiIds.emoji_1f3b6);

        //emoji_1f3b7
        sEmojisMap.put(127927, EmojiResources.EmojiIds.emoji_1f3b7);

        //emoji_1f3b8
        sEmojisMap.put(127928, EmojiResources.EmojiIds.emoji_1f3b8);

        //emoji_1f3b9
        sEmojisMap.put(127929, EmojiResources.EmojiIds.emoji_1f3b9);

        //emoji_1f3ba
        sEmojisMap.put(127930, EmojiResources.EmojiIds.emoji_1f3ba);

        //emoji_1f3bb
        sEmojisMap.put(127931, EmojiResources.EmojiIds.emoji_1f3bb);

        //emoji_1f3bc
        sEmojisMap.put(127932, EmojiResources.EmojiIds.emoji_1f3bc);

        //emoji_1f3bd
        sEmojisMap.put(127933, EmojiResources.EmojiIds.emoji_1f3bd);

        //emoji_1f3be
        sEmojisMap.put(127934, EmojiResources.EmojiIds.emoji_1f3be);

        //emoji_1f3bf
        sEmojisMap.put(127935, EmojiResources.EmojiIds.emoji_1f3bf);

        //emoji_1f3c0
        sEmojisMap.put(127936, EmojiResources.EmojiIds.emoji_1f3c0);

        //emoji_1f3c1
        sEmojisMap.put(127937, EmojiResources.EmojiIds.emoji_1f3c1);

        //emoji_1f3c2
        sEmojisMap.put(127938, EmojiResources.EmojiIds.emoji_1f3c2);

        //emoji_1f3c3
        sEmojisMap.put(127939, EmojiResources.EmojiIds.emoji_1f3c3);

        //emoji_1f3c4
        sEmojisMap.put(127940, EmojiResources.EmojiIds.emoji_1f3c4);

        //emoji_1f3c5
        sEmojisMap.put(127941, EmojiResources.EmojiIds.emoji_1f3c5);

        //emoji_1f3c6
        sEmojisMap.put(127942, EmojiResources.EmojiIds.emoji_1f3c6);

        //emoji_1f3c7
        sEmojisMap.put(127943, EmojiResources.EmojiIds.emoji_1f3c7);

        //emoji_1f3c8
        sEmojisMap.put(127944, EmojiResources.EmojiIds.emoji_1f3c8);

        //emoji_1f3c9
        sEmojisMap.put(127945, EmojiResources.EmojiIds.emoji_1f3c9);

        //emoji_1f3ca
        sEmojisMap.put(127946, EmojiResources.EmojiIds.emoji_1f3ca);

        //emoji_1f3cb
        sEmojisMap.put(127947, EmojiResources.EmojiIds.emoji_1f3cb);

        //emoji_1f3cc
        sEmojisMap.put(127948, EmojiResources.EmojiIds.emoji_1f3cc);

        //emoji_1f3cd
        sEmojisMap.put(127949, EmojiResources.EmojiIds.emoji_1f3cd);

        //emoji_1f3ce
        sEmojisMap.put(127950, EmojiResources.EmojiIds.emoji_1f3ce);

        //emoji_1f3cf
        sEmojisMap.put(127951, EmojiResources.EmojiIds.emoji_1f3cf);

        //emoji_1f3d0
        sEmojisMap.put(127952, EmojiResources.EmojiIds.emoji_1f3d0);

        //emoji_1f3d1
        sEmojisMap.put(127953, EmojiResources.EmojiIds.emoji_1f3d1);

        //emoji_1f3d2
        sEmojisMap.put(127954, EmojiResources.EmojiIds.emoji_1f3d2);

        //emoji_1f3d3
        sEmojisMap.put(127955, EmojiResources.EmojiIds.emoji_1f3d3);

        //emoji_1f3d4
        sEmojisMap.put(127956, EmojiResources.EmojiIds.emoji_1f3d4);

        //emoji_1f3d5
        sEmojisMap.put(127957, EmojiResources.EmojiIds.emoji_1f3d5);

        //emoji_1f3d6
        sEmojisMap.put(127958, EmojiResources.EmojiIds.emoji_1f3d6);

        //emoji_1f3d7
        sEmojisMap.put(127959, EmojiResources.EmojiIds.emoji_1f3d7);

        //emoji_1f3d8
        sEmojisMap.put(127960, EmojiResources.EmojiIds.emoji_1f3d8);

        //emoji_1f3d9
        sEmojisMap.put(127961, EmojiResources.EmojiIds.emoji_1f3d9);

        //emoji_1f3da
        sEmojisMap.put(127962, EmojiResources.EmojiIds.emoji_1f3da);

        //emoji_1f3db
        sEmojisMap.put(127963, EmojiResources.EmojiIds.emoji_1f3db);

        //emoji_1f3dc
        sEmojisMap.put(127964, EmojiResources.EmojiIds.emoji_1f3dc);

        //emoji_1f3dd
        sEmojisMap.put(127965, EmojiResources.EmojiIds.emoji_1f3dd);

        //emoji_1f3de
        sEmojisMap.put(127966, EmojiResources.EmojiIds.emoji_1f3de);

        //emoji_1f3df
        sEmojisMap.put(127967, EmojiResources.EmojiIds.emoji_1f3df);

        //emoji_1f3e0
        sEmojisMap.put(127968, EmojiResources.EmojiIds.emoji_1f3e0);

        //emoji_1f3e1
        sEmojisMap.put(127969, EmojiResources.EmojiIds.emoji_1f3e1);

        //emoji_1f3e2
        sEmojisMap.put(127970, EmojiResources.EmojiIds.emoji_1f3e2);

        //emoji_1f3e3
        sEmojisMap.put(127971, EmojiResources.EmojiIds.emoji_1f3e3);

        //emoji_1f3e4
        sEmojisMap.put(127972, EmojiResources.EmojiIds.emoji_1f3e4);

        //emoji_1f3e5
        sEmojisMap.put(127973, EmojiResources.EmojiIds.emoji_1f3e5);

        //emoji_1f3e8
        sEmojisMap.put(127976, EmojiResources.EmojiIds.emoji_1f3e8);

        //emoji_1f3e9
        sEmojisMap.put(127977, EmojiResources.EmojiIds.emoji_1f3e9);

        //emoji_1f3ea
        sEmojisMap.put(127978, EmojiResources.EmojiIds.emoji_1f3ea);

        //emoji_1f3eb
        sEmojisMap.put(127979, EmojiResources.EmojiIds.emoji_1f3eb);

        //emoji_1f3ec
        sEmojisMap.put(127980, EmojiResources.EmojiIds.emoji_1f3ec);

        //emoji_1f3ed
        sEmojisMap.put(127981, EmojiResources.EmojiIds.emoji_1f3ed);

        //emoji_1f3ee
        sEmojisMap.put(127982, EmojiResources.EmojiIds.emoji_1f3ee);

        //emoji_1f3ef
        sEmojisMap.put(127983, EmojiResources.EmojiIds.emoji_1f3ef);

        //emoji_1f3f0
        sEmojisMap.put(127984, EmojiResources.EmojiIds.emoji_1f3f0);

        //emoji_1f3f3
        sEmojisMap.put(127987, EmojiResources.EmojiIds.emoji_1f3f3);

        //emoji_1f3f5
        sEmojisMap.put(127989, EmojiResources.EmojiIds.emoji_1f3f5);

        //emoji_1f3f7
        sEmojisMap.put(127991, EmojiResources.EmojiIds.emoji_1f3f7);

        //emoji_1f3f8
        sEmojisMap.put(127992, EmojiResources.EmojiIds.emoji_1f3f8);

        //emoji_1f3f9
        sEmojisMap.put(127993, EmojiResources.EmojiIds.emoji_1f3f9);

        //emoji_1f3fa
        sEmojisMap.put(127994, EmojiResources.EmojiIds.emoji_1f3fa);

        //emoji_1f400
        sEmojisMap.put(128000, EmojiResources.EmojiIds.emoji_1f400);

        //emoji_1f401
        sEmojisMap.put(128001, EmojiResources.EmojiIds.emoji_1f401);

        //emoji_1f402
        sEmojisMap.put(128002, EmojiResources.EmojiIds.emoji_1f402);

        //emoji_1f403
        sEmojisMap.put(128003, EmojiResources.EmojiIds.emoji_1f403);

        //emoji_1f404
        sEmojisMap.put(128004, EmojiResources.EmojiIds.emoji_1f404);

        //emoji_1f405
        sEmojisMap.put(128005, EmojiResources.EmojiIds.emoji_1f405);

        //emoji_1f406
        sEmojisMap.put(128006, EmojiResources.EmojiIds.emoji_1f406);

        //emoji_1f407
        sEmojisMap.put(128007, EmojiResources.EmojiIds.emoji_1f407);

        //emoji_1f409
        sEmojisMap.put(128009, EmojiResources.EmojiIds.emoji_1f409);

        //emoji_1f40a
        sEmojisMap.put(128010, EmojiResources.EmojiIds.emoji_1f40a);

        //emoji_1f40b
        sEmojisMap.put(128011, EmojiResources.EmojiIds.emoji_1f40b);

        //emoji_1f40c
        sEmojisMap.put(128012, EmojiResources.EmojiIds.emoji_1f40c);

        //emoji_1f40d
        sEmojisMap.put(128013, EmojiResources.EmojiIds.emoji_1f40d);

        //emoji_1f40e
        sEmojisMap.put(128014, EmojiResources.EmojiIds.emoji_1f40e);

        //emoji_1f40f
        sEmojisMap.put(128015, EmojiResources.EmojiIds.emoji_1f40f);

        //emoji_1f410
        sEmojisMap.put(128016, EmojiResources.EmojiIds.emoji_1f410);

        //emoji_1f411
        sEmojisMap.put(128017, EmojiResources.EmojiIds.emoji_1f411);

        //emoji_1f412
        sEmojisMap.put(128018, EmojiResources.EmojiIds.emoji_1f412);

        //emoji_1f413
        sEmojisMap.put(128019, EmojiResources.EmojiIds.emoji_1f413);

        //emoji_1f414
        sEmojisMap.put(128020, EmojiResources.EmojiIds.emoji_1f414);

        //emoji_1f415
        sEmojisMap.put(128021, EmojiResources.EmojiIds.emoji_1f415);

        //emoji_1f416
        sEmojisMap.put(128022, EmojiResources.EmojiIds.emoji_1f416);

        //emoji_1f417
        sEmojisMap.put(128023, EmojiResources.EmojiIds.emoji_1f417);

        //emoji_1f418
        sEmojisMap.put(128024, EmojiResources.EmojiIds.emoji_1f418);

        //emoji_1f419
        sEmojisMap.put(128025, EmojiResources.EmojiIds.emoji_1f419);

        //emoji_1f41a
        sEmojisMap.put(128026, EmojiResources.EmojiIds.emoji_1f41a);

        //emoji_1f41d
        sEmojisMap.put(128029, EmojiResources.EmojiIds.emoji_1f41d);

        //emoji_1f41e
        sEmojisMap.put(128030, EmojiResources.EmojiIds.emoji_1f41e);

        //emoji_1f41f
        sEmojisMap.put(128031, EmojiResources.EmojiIds.emoji_1f41f);

        //emoji_1f420
        sEmojisMap.put(128032, EmojiResources.EmojiIds.emoji_1f420);

        //emoji_1f421
        sEmojisMap.put(128033, EmojiResources.EmojiIds.emoji_1f421);

        //emoji_1f422
        sEmojisMap.put(128034, EmojiResources.EmojiIds.emoji_1f422);

        //emoji_1f423
        sEmojisMap.put(128035, EmojiResources.EmojiIds.emoji_1f423);

        //emoji_1f424
        sEmojisMap.put(128036, EmojiResources.EmojiIds.emoji_1f424);

        //emoji_1f425
        sEmojisMap.put(128037, EmojiResources.EmojiIds.emoji_1f425);

        //emoji_1f426
        sEmojisMap.put(128038, EmojiResources.EmojiIds.emoji_1f426);

        //emoji_1f427
        sEmojisMap.put(128039, EmojiResources.EmojiIds.emoji_1f427);

        //emoji_1f428
        sEmojisMap.put(128040, EmojiResources.EmojiIds.emoji_1f428);

        //emoji_1f429
        sEmojisMap.put(128041, EmojiResources.EmojiIds.emoji_1f429);

        //emoji_1f42a
        sEmojisMap.put(128042, EmojiResources.EmojiIds.emoji_1f42a);

        //emoji_1f42b
        sEmojisMap.put(128043, EmojiResources.EmojiIds.emoji_1f42b);

        //emoji_1f42c
        sEmojisMap.put(128044, EmojiResources.EmojiIds.emoji_1f42c);

        //emoji_1f42d
        sEmojisMap.put(128045, EmojiResources.EmojiIds.emoji_1f42d);

        //emoji_1f42e
        sEmojisMap.put(128046, EmojiResources.EmojiIds.emoji_1f42e);

        //emoji_1f42f
        sEmojisMap.put(128047, EmojiResources.EmojiIds.emoji_1f42f);

        //emoji_1f430
        sEmojisMap.put(128048, EmojiResources.EmojiIds.emoji_1f430);

        //emoji_1f431
        sEmojisMap.put(128049, EmojiResources.EmojiIds.emoji_1f431);

        //emoji_1f432
        sEmojisMap.put(128050, EmojiResources.EmojiIds.emoji_1f432);

        //emoji_1f433
        sEmojisMap.put(128051, EmojiResources.EmojiIds.emoji_1f433);

        //emoji_1f434
        sEmojisMap.put(128052, EmojiResources.EmojiIds.emoji_1f434);

        //emoji_1f435
        sEmojisMap.put(128053, EmojiResources.EmojiIds.emoji_1f435);

        //emoji_1f436
        sEmojisMap.put(128054, EmojiResources.EmojiIds.emoji_1f436);

        //emoji_1f437
        sEmojisMap.put(128055, EmojiResources.EmojiIds.emoji_1f437);

        //emoji_1f438
        sEmojisMap.put(128056, EmojiResources.EmojiIds.emoji_1f438);

        //emoji_1f439
        sEmojisMap.put(128057, EmojiResources.EmojiIds.emoji_1f439);

        //emoji_1f43a
        sEmojisMap.put(128058, EmojiResources.EmojiIds.emoji_1f43a);

        //emoji_1f43b
        sEmojisMap.put(128059, EmojiResources.EmojiIds.emoji_1f43b);

        //emoji_1f43c
        sEmojisMap.put(128060, EmojiResources.EmojiIds.emoji_1f43c);

        //emoji_1f43d
        sEmojisMap.put(128061, EmojiResources.EmojiIds.emoji_1f43d);

        //emoji_1f43e
        sEmojisMap.put(128062, EmojiResources.EmojiIds.emoji_1f43e);

        //emoji_1f43f
        sEmojisMap.put(128063, EmojiResources.EmojiIds.emoji_1f43f);

        //emoji_1f440
        sEmojisMap.put(128064, EmojiResources.EmojiIds.emoji_1f440);

        //emoji_1f442
        sEmojisMap.put(128066, EmojiResources.EmojiIds.emoji_1f442);

        //emoji_1f443
        sEmojisMap.put(128067, EmojiResources.EmojiIds.emoji_1f443);

        //emoji_1f444
        sEmojisMap.put(128068, EmojiResources.EmojiIds.emoji_1f444);

        //emoji_1f445
        sEmojisMap.put(128069, EmojiResources.EmojiIds.emoji_1f445);

        //emoji_1f446
        sEmojisMap.put(128070, EmojiResources.EmojiIds.emoji_1f446);

        //emoji_1f447
        sEmojisMap.put(128071, EmojiResources.EmojiIds.emoji_1f447);

        //emoji_1f448
        sEmojisMap.put(128072, EmojiResources.EmojiIds.emoji_1f448);

        //emoji_1f449
        sEmojisMap.put(128073, EmojiResources.EmojiIds.emoji_1f449);

        //emoji_1f44d
        sEmojisMap.put(KEY_PRAISE_CODE_POINT, EmojiResources.EmojiIds.emoji_1f44d);

        //emoji_1f44e
        sEmojisMap.put(128078, EmojiResources.EmojiIds.emoji_1f44e);

        //emoji_1f451
        sEmojisMap.put(128081, EmojiResources.EmojiIds.emoji_1f451);

        //emoji_1f454
        sEmojisMap.put(128084, EmojiResources.EmojiIds.emoji_1f454);

        //emoji_1f455
        sEmojisMap.put(128085, EmojiResources.EmojiIds.emoji_1f455);

        //emoji_1f456
        sEmojisMap.put(128086, EmojiResources.EmojiIds.emoji_1f456);

        //emoji_1f457
        sEmojisMap.put(128087, EmojiResources.EmojiIds.emoji_1f457);

        //emoji_1f458
        sEmojisMap.put(128088, EmojiResources.EmojiIds.emoji_1f458);

        //emoji_1f45b
        sEmojisMap.put(128091, EmojiResources.EmojiIds.emoji_1f45b);

        //emoji_1f45c
        sEmojisMap.put(128092, EmojiResources.EmojiIds.emoji_1f45c);

        //emoji_1f45d
        sEmojisMap.put(128093, EmojiResources.EmojiIds.emoji_1f45d);

        //emoji_1f45f
        sEmojisMap.put(128095, EmojiResources.EmojiIds.emoji_1f45f);

        //emoji_1f460
        sEmojisMap.put(128096, EmojiResources.EmojiIds.emoji_1f460);

        //emoji_1f463
        sEmojisMap.put(128099, EmojiResources.EmojiIds.emoji_1f463);

        //emoji_1f464
        sEmojisMap.put(128100, EmojiResources.EmojiIds.emoji_1f464);

        //emoji_1f465
        sEmojisMap.put(128101, EmojiResources.EmojiIds.emoji_1f465);

        //emoji_1f466
        sEmojisMap.put(128102, EmojiResources.EmojiIds.emoji_1f466);

        //emoji_1f467
        sEmojisMap.put(128103, EmojiResources.EmojiIds.emoji_1f467);

        //emoji_1f46a
        sEmojisMap.put(128106, EmojiResources.EmojiIds.emoji_1f46a);

        //emoji_1f46e
        sEmojisMap.put(128110, EmojiResources.EmojiIds.emoji_1f46e);

        //emoji_1f470
        sEmojisMap.put(128112, EmojiResources.EmojiIds.emoji_1f470);

        //emoji_1f471
        sEmojisMap.put(128113, EmojiResources.EmojiIds.emoji_1f471);

        //emoji_1f476
        sEmojisMap.put(128118, EmojiResources.EmojiIds.emoji_1f476);

        //emoji_1f477
        sEmojisMap.put(128119, EmojiResources.EmojiIds.emoji_1f477);

        //emoji_1f478
        sEmojisMap.put(128120, EmojiResources.EmojiIds.emoji_1f478);

        //emoji_1f479
        sEmojisMap.put(128121, EmojiResources.EmojiIds.emoji_1f479);

        //emoji_1f47a
        sEmojisMap.put(128122, EmojiResources.EmojiIds.emoji_1f47a);

        //emoji_1f47b
        sEmojisMap.put(128123, EmojiResources.EmojiIds.emoji_1f47b);

        //emoji_1f47d
        sEmojisMap.put(128125, EmojiResources.EmojiIds.emoji_1f47d);

        //emoji_1f47e
        sEmojisMap.put(128126, EmojiResources.EmojiIds.emoji_1f47e);

        //emoji_1f47f
        sEmojisMap.put(128127, EmojiResources.EmojiIds.emoji_1f47f);

        //emoji_1f480
        sEmojisMap.put(128128, EmojiResources.EmojiIds.emoji_1f480);

        //emoji_1f481
        sEmojisMap.put(128129, EmojiResources.EmojiIds.emoji_1f481);

        //emoji_1f482
        sEmojisMap.put(128130, EmojiResources.EmojiIds.emoji_1f482);

        //emoji_1f483
        sEmojisMap.put(128131, EmojiResources.EmojiIds.emoji_1f483);

        //emoji_1f484
        sEmojisMap.put(128132, EmojiResources.EmojiIds.emoji_1f484);

        //emoji_1f485
        sEmojisMap.put(128133, EmojiResources.EmojiIds.emoji_1f485);

        //emoji_1f486
        sEmojisMap.put(128134, EmojiResources.EmojiIds.emoji_1f486);

        //emoji_1f487
        sEmojisMap.put(128135, EmojiResources.EmojiIds.emoji_1f487);

        //emoji_1f488
        sEmojisMap.put(128136, EmojiResources.EmojiIds.emoji_1f488);

        //emoji_1f489
        sEmojisMap.put(128137, EmojiResources.EmojiIds.emoji_1f489);

        //emoji_1f48a
        sEmojisMap.put(128138, EmojiResources.EmojiIds.emoji_1f48a);

        //emoji_1f48b
        sEmojisMap.put(128139, EmojiResources.EmojiIds.emoji_1f48b);

        //emoji_1f48c
        sEmojisMap.put(128140, EmojiResources.EmojiIds.emoji_1f48c);

        //emoji_1f48d
        sEmojisMap.put(128141, EmojiResources.EmojiIds.emoji_1f48d);

        //emoji_1f48e
        sEmojisMap.put(128142, EmojiResources.EmojiIds.emoji_1f48e);

        //emoji_1f48f
        sEmojisMap.put(128143, EmojiResources.EmojiIds.emoji_1f48f);

        //emoji_1f490
        sEmojisMap.put(128144, EmojiResources.EmojiIds.emoji_1f490);

        //emoji_1f491
        sEmojisMap.put(128145, EmojiResources.EmojiIds.emoji_1f491);

        //emoji_1f492
        sEmojisMap.put(128146, EmojiResources.EmojiIds.emoji_1f492);

        //emoji_1f493
        sEmojisMap.put(128147, EmojiResources.EmojiIds.emoji_1f493);

        //emoji_1f494
        sEmojisMap.put(128148, EmojiResources.EmojiIds.emoji_1f494);

        //emoji_1f495
        sEmojisMap.put(128149, EmojiResources.EmojiIds.emoji_1f495);

        //emoji_1f496
        sEmojisMap.put(128150, EmojiResources.EmojiIds.emoji_1f496);

        //emoji_1f497
        sEmojisMap.put(128151, EmojiResources.EmojiIds.emoji_1f497);

        //emoji_1f498
        sEmojisMap.put(128152, EmojiResources.EmojiIds.emoji_1f498);

        //emoji_1f499
        sEmojisMap.put(128153, EmojiResources.EmojiIds.emoji_1f499);

        //emoji_1f49a
        sEmojisMap.put(128154, EmojiResources.EmojiIds.emoji_1f49a);

        //emoji_1f49b
        sEmojisMap.put(128155, EmojiResources.EmojiIds.emoji_1f49b);

        //emoji_1f49c
        sEmojisMap.put(128156, EmojiResources.EmojiIds.emoji_1f49c);

        //emoji_1f49d
        sEmojisMap.put(128157, EmojiResources.EmojiIds.emoji_1f49d);

        //emoji_1f49e
        sEmojisMap.put(128158, EmojiResources.EmojiIds.emoji_1f49e);

        //emoji_1f49f
        sEmojisMap.put(128159, EmojiResources.EmojiIds.emoji_1f49f);

        //emoji_1f4a0
        sEmojisMap.put(128160, EmojiResources.EmojiIds.emoji_1f4a0);

        //emoji_1f4a1
        sEmojisMap.put(128161, EmojiResources.EmojiIds.emoji_1f4a1);

        //emoji_1f4a2
        sEmojisMap.put(128162, EmojiResources.EmojiIds.emoji_1f4a2);

        //emoji_1f4a3
        sEmojisMap.put(128163, EmojiResources.EmojiIds.emoji_1f4a3);

        //emoji_1f4a4
        sEmojisMap.put(128164, EmojiResources.EmojiIds.emoji_1f4a4);

        //emoji_1f4a5
        sEmojisMap.put(128165, EmojiResources.EmojiIds.emoji_1f4a5);

        //emoji_1f4a6
        sEmojisMap.put(128166, EmojiResources.EmojiIds.emoji_1f4a6);

        //emoji_1f4a7
        sEmojisMap.put(128167, EmojiResources.EmojiIds.emoji_1f4a7);

        //emoji_1f4a8
        sEmojisMap.put(128168, EmojiResources.EmojiIds.emoji_1f4a8);

        //emoji_1f4a9
        sEmojisMap.put(128169, EmojiResources.EmojiIds.emoji_1f4a9);

        //emoji_1f4aa
        sEmojisMap.put(128170, EmojiResources.EmojiIds.emoji_1f4aa);

        //emoji_1f4ab
        sEmojisMap.put(128171, EmojiResources.EmojiIds.emoji_1f4ab);

        //emoji_1f4ad
        sEmojisMap.put(128173, EmojiResources.EmojiIds.emoji_1f4ad);

        //emoji_1f4ae
        sEmojisMap.put(128174, EmojiResources.EmojiIds.emoji_1f4ae);

        //emoji_1f4af
        sEmojisMap.put(128175, EmojiResources.EmojiIds.emoji_1f4af);

        //emoji_1f4b0
        sEmojisMap.put(128176, EmojiResources.EmojiIds.emoji_1f4b0);

        //emoji_1f4b1
        sEmojisMap.put(128177, EmojiResources.EmojiIds.emoji_1f4b1);

        //emoji_1f4b2
        sEmojisMap.put(128178, EmojiResources.EmojiIds.emoji_1f4b2);

        //emoji_1f4b3
        sEmojisMap.put(128179, EmojiResources.EmojiIds.emoji_1f4b3);

        //emoji_1f4b4
        sEmojisMap.put(128180, EmojiResources.EmojiIds.emoji_1f4b4);

        //emoji_1f4b8
        sEmojisMap.put(128184, EmojiResources.EmojiIds.emoji_1f4b8);

        //emoji_1f4b9
        sEmojisMap.put(128185, EmojiResources.EmojiIds.emoji_1f4b9);

        //emoji_1f4ba
        sEmojisMap.put(128186, EmojiResources.EmojiIds.emoji_1f4ba);

        //emoji_1f4bb
        sEmojisMap.put(128187, EmojiResources.EmojiIds.emoji_1f4bb);

        //emoji_1f4bc
        sEmojisMap.put(128188, EmojiResources.EmojiIds.emoji_1f4bc);

        //emoji_1f4bd
        sEmojisMap.put(128189, EmojiResources.EmojiIds.emoji_1f4bd);

        //emoji_1f4be
        sEmojisMap.put(128190, EmojiResources.EmojiIds.emoji_1f4be);

        //emoji_1f4bf
        sEmojisMap.put(128191, EmojiResources.EmojiIds.emoji_1f4bf);

        //emoji_1f4c0
        sEmojisMap.put(128192, EmojiResources.EmojiIds.emoji_1f4c0);

        //emoji_1f4c1
        sEmojisMap.put(128193, EmojiResources.EmojiIds.emoji_1f4c1);

        //emoji_1f4c2
        sEmojisMap.put(128194, EmojiResources.EmojiIds.emoji_1f4c2);

        //emoji_1f4c3
        sEmojisMap.put(128195, EmojiResources.EmojiIds.emoji_1f4c3);

        //emoji_1f4c4
        sEmojisMap.put(128196, EmojiResources.EmojiIds.emoji_1f4c4);

        //emoji_1f4c6
        sEmojisMap.put(128198, EmojiResources.EmojiIds.emoji_1f4c6);

        //emoji_1f4c7
        sEmojisMap.put(128199, EmojiResources.EmojiIds.emoji_1f4c7);

        //emoji_1f4c8
        sEmojisMap.put(128200, EmojiResources.EmojiIds.emoji_1f4c8);

        //emoji_1f4c9
        sEmojisMap.put(128201, EmojiResources.EmojiIds.emoji_1f4c9);

        //emoji_1f4ca
        sEmojisMap.put(128202, EmojiResources.EmojiIds.emoji_1f4ca);

        //emoji_1f4cb
        sEmojisMap.put(128203, EmojiResources.EmojiIds.emoji_1f4cb);

        //emoji_1f4cc
        sEmojisMap.put(128204, EmojiResources.EmojiIds.emoji_1f4cc);

        //emoji_1f4cd
        sEmojisMap.put(128205, EmojiResources.EmojiIds.emoji_1f4cd);

        //emoji_1f4ce
        sEmojisMap.put(128206, EmojiResources.EmojiIds.emoji_1f4ce);

        //emoji_1f4cf
        sEmojisMap.put(128207, EmojiResources.EmojiIds.emoji_1f4cf);

        //emoji_1f4d0
        sEmojisMap.put(128208, EmojiResources.EmojiIds.emoji_1f4d0);

        //emoji_1f4d1
        sEmojisMap.put(128209, EmojiResources.EmojiIds.emoji_1f4d1);

        //emoji_1f4d2
        sEmojisMap.put(128210, EmojiResources.EmojiIds.emoji_1f4d2);

        //emoji_1f4d3
        sEmojisMap.put(128211, EmojiResources.EmojiIds.emoji_1f4d3);

        //emoji_1f4d4
        sEmojisMap.put(128212, EmojiResources.EmojiIds.emoji_1f4d4);

        //emoji_1f4d5
        sEmojisMap.put(128213, EmojiResources.EmojiIds.emoji_1f4d5);

        //emoji_1f4d6
        sEmojisMap.put(128214, EmojiResources.EmojiIds.emoji_1f4d6);

        //emoji_1f4d7
        sEmojisMap.put(128215, EmojiResources.EmojiIds.emoji_1f4d7);

        //emoji_1f4d8
        sEmojisMap.put(128216, EmojiResources.EmojiIds.emoji_1f4d8);

        //emoji_1f4d9
        sEmojisMap.put(128217, EmojiResources.EmojiIds.emoji_1f4d9);

        //emoji_1f4da
        sEmojisMap.put(128218, EmojiResources.EmojiIds.emoji_1f4da);

        //emoji_1f4db
        sEmojisMap.put(128219, EmojiResources.EmojiIds.emoji_1f4db);

        //emoji_1f4dc
        sEmojisMap.put(128220, EmojiResources.EmojiIds.emoji_1f4dc);

        //emoji_1f4dd
        sEmojisMap.put(128221, EmojiResources.EmojiIds.emoji_1f4dd);

        //emoji_1f4de
        sEmojisMap.put(128222, EmojiResources.EmojiIds.emoji_1f4de);

        //emoji_1f4df
        sEmojisMap.put(128223, EmojiResources.EmojiIds.emoji_1f4df);

        //emoji_1f4e0
        sEmojisMap.put(128224, EmojiResources.EmojiIds.emoji_1f4e0);

        //emoji_1f4e1
        sEmojisMap.put(128225, EmojiResources.EmojiIds.emoji_1f4e1);

        //emoji_1f4e2
        sEmojisMap.put(128226, EmojiResources.EmojiIds.emoji_1f4e2);

        //emoji_1f4e3
        sEmojisMap.put(128227, EmojiResources.EmojiIds.emoji_1f4e3);

        //emoji_1f4e4
        sEmojisMap.put(128228, EmojiResources.EmojiIds.emoji_1f4e4);

        //emoji_1f4e5
        sEmojisMap.put(128229, EmojiResources.EmojiIds.emoji_1f4e5);

        //emoji_1f4e6
        sEmojisMap.put(128230, EmojiResources.EmojiIds.emoji_1f4e6);

        //emoji_1f4e7
        sEmojisMap.put(128231, EmojiResources.EmojiIds.emoji_1f4e7);

        //emoji_1f4e8
        sEmojisMap.put(128232, EmojiResources.EmojiIds.emoji_1f4e8);

        //emoji_1f4e9
        sEmojisMap.put(128233, EmojiResources.EmojiIds.emoji_1f4e9);

        //emoji_1f4ea
        sEmojisMap.put(128234, EmojiResources.EmojiIds.emoji_1f4ea);

        //emoji_1f4eb
        sEmojisMap.put(128235, EmojiResources.EmojiIds.emoji_1f4eb);

        //emoji_1f4ec
        sEmojisMap.put(128236, EmojiResources.EmojiIds.emoji_1f4ec);

        //emoji_1f4ed
        sEmojisMap.put(128237, EmojiResources.EmojiIds.emoji_1f4ed);

        //emoji_1f4ee
        sEmojisMap.put(128238, EmojiResources.EmojiIds.emoji_1f4ee);

        //emoji_1f4ef
        sEmojisMap.put(128239, EmojiResources.EmojiIds.emoji_1f4ef);

        //emoji_1f4f0
        sEmojisMap.put(128240, EmojiResources.EmojiIds.emoji_1f4f0);

        //emoji_1f4f1
        sEmojisMap.put(128241, EmojiResources.EmojiIds.emoji_1f4f1);

        //emoji_1f4f2
        sEmojisMap.put(128242, EmojiResources.EmojiIds.emoji_1f4f2);

        //emoji_1f4f3
        sEmojisMap.put(128243, EmojiResources.EmojiIds.emoji_1f4f3);

        //emoji_1f4f7
        sEmojisMap.put(128247, EmojiResources.EmojiIds.emoji_1f4f7);

        //emoji_1f4f8
        sEmojisMap.put(128248, EmojiResources.EmojiIds.emoji_1f4f8);

        //emoji_1f4f9
        sEmojisMap.put(128249, EmojiResources.EmojiIds.emoji_1f4f9);

        //emoji_1f4fa
        sEmojisMap.put(128250, EmojiResources.EmojiIds.emoji_1f4fa);

        //emoji_1f4fb
        sEmojisMap.put(128251, EmojiResources.EmojiIds.emoji_1f4fb);

        //emoji_1f4fc
        sEmojisMap.put(128252, EmojiResources.EmojiIds.emoji_1f4fc);

        //emoji_1f4fd
        sEmojisMap.put(128253, EmojiResources.EmojiIds.emoji_1f4fd);

        //emoji_1f4ff
        sEmojisMap.put(128255, EmojiResources.EmojiIds.emoji_1f4ff);

        //emoji_1f500
        sEmojisMap.put(128256, EmojiResources.EmojiIds.emoji_1f500);

        //emoji_1f502
        sEmojisMap.put(128258, EmojiResources.EmojiIds.emoji_1f502);

        //emoji_1f505
        sEmojisMap.put(128261, EmojiResources.EmojiIds.emoji_1f505);

        //emoji_1f506
        sEmojisMap.put(128262, EmojiResources.EmojiIds.emoji_1f506);

        //emoji_1f50b
        sEmojisMap.put(128267, EmojiResources.EmojiIds.emoji_1f50b);

        //emoji_1f50c
        sEmojisMap.put(128268, EmojiResources.EmojiIds.emoji_1f50c);

        //emoji_1f50d
        sEmojisMap.put(128269, EmojiResources.EmojiIds.emoji_1f50d);

        //emoji_1f50e
        sEmojisMap.put(128270, EmojiResources.EmojiIds.emoji_1f50e);

        //emoji_1f50f
        sEmojisMap.put(128271, EmojiResources.EmojiIds.emoji_1f50f);

        //emoji_1f510
        sEmojisMap.put(128272, EmojiResources.EmojiIds.emoji_1f510);

        //emoji_1f511
        sEmojisMap.put(128273, EmojiResources.EmojiIds.emoji_1f511);

        //emoji_1f512
        sEmojisMap.put(128274, EmojiResources.EmojiIds.emoji_1f512);

        //emoji_1f513
        sEmojisMap.put(128275, EmojiResources.EmojiIds.emoji_1f513);

        //emoji_1f514
        sEmojisMap.put(128276, EmojiResources.EmojiIds.emoji_1f514);

        //emoji_1f515
        sEmojisMap.put(128277, EmojiResources.EmojiIds.emoji_1f515);

        //emoji_1f516
        sEmojisMap.put(128278, EmojiResources.EmojiIds.emoji_1f516);

        //emoji_1f517
        sEmojisMap.put(128279, EmojiResources.EmojiIds.emoji_1f517);

        //emoji_1f518
        sEmojisMap.put(128280, EmojiResources.EmojiIds.emoji_1f518);

        //emoji_1f51b
        sEmojisMap.put(128283, EmojiResources.EmojiIds.emoji_1f51b);

        //emoji_1f51c
        sEmojisMap.put(128284, EmojiResources.EmojiIds.emoji_1f51c);

        //emoji_1f51d
        sEmojisMap.put(128285, EmojiResources.EmojiIds.emoji_1f51d);

        //emoji_1f525
        sEmojisMap.put(128293, EmojiResources.EmojiIds.emoji_1f525);

        //emoji_1f526
        sEmojisMap.put(128294, EmojiResources.EmojiIds.emoji_1f526);

        //emoji_1f527
        sEmojisMap.put(128295, EmojiResources.EmojiIds.emoji_1f527);

        //emoji_1f528
        sEmojisMap.put(128296, EmojiResources.EmojiIds.emoji_1f528);

        //emoji_1f529
        sEmojisMap.put(128297, EmojiResources.EmojiIds.emoji_1f529);

        //emoji_1f52a
        sEmojisMap.put(128298, EmojiResources.EmojiIds.emoji_1f52a);

        //emoji_1f52b
        sEmojisMap.put(128299, EmojiResources.EmojiIds.emoji_1f52b);

        //emoji_1f52c
        sEmojisMap.put(128300, EmojiResources.EmojiIds.emoji_1f52c);

        //emoji_1f52d
        sEmojisMap.put(128301, EmojiResources.EmojiIds.emoji_1f52d);

        //emoji_1f52e
        sEmojisMap.put(128302, EmojiResources.EmojiIds.emoji_1f52e);

        //emoji_1f52f
        sEmojisMap.put(128303, EmojiResources.EmojiIds.emoji_1f52f);

        //emoji_1f530
        sEmojisMap.put(128304, EmojiResources.EmojiIds.emoji_1f530);

        //emoji_1f531
        sEmojisMap.put(128305, EmojiResources.EmojiIds.emoji_1f531);

        //emoji_1f533
        sEmojisMap.put(128307, EmojiResources.EmojiIds.emoji_1f533);

        //emoji_1f536
        sEmojisMap.put(128310, EmojiResources.EmojiIds.emoji_1f536);

        //emoji_1f537
        sEmojisMap.put(128311, EmojiResources.EmojiIds.emoji_1f537);

        //emoji_1f538
        sEmojisMap.put(128312, EmojiResources.EmojiIds.emoji_1f538);

        //emoji_1f539
        sEmojisMap.put(128313, EmojiResources.EmojiIds.emoji_1f539);

        //emoji_1f53a
        sEmojisMap.put(128314, EmojiResources.EmojiIds.emoji_1f53a);

        //emoji_1f53b
        sEmojisMap.put(128315, EmojiResources.EmojiIds.emoji_1f53b);

        //emoji_1f53c
        sEmojisMap.put(128316, EmojiResources.EmojiIds.emoji_1f53c);

        //emoji_1f53d
        sEmojisMap.put(128317, EmojiResources.EmojiIds.emoji_1f53d);

        //emoji_1f549
        sEmojisMap.put(128329, EmojiResources.EmojiIds.emoji_1f549);

        //emoji_1f54a
        sEmojisMap.put(128330, EmojiResources.EmojiIds.emoji_1f54a);

        //emoji_1f54b
        sEmojisMap.put(128331, EmojiResources.EmojiIds.emoji_1f54b);

        //emoji_1f54c
        sEmojisMap.put(128332, EmojiResources.EmojiIds.emoji_1f54c);

        //emoji_1f54d
        sEmojisMap.put(128333, EmojiResources.EmojiIds.emoji_1f54d);

        //emoji_1f54e
        sEmojisMap.put(128334, EmojiResources.EmojiIds.emoji_1f54e);

        //emoji_1f557
        sEmojisMap.put(128343, EmojiResources.EmojiIds.emoji_1f557);

        //emoji_1f56f
        sEmojisMap.put(128367, EmojiResources.EmojiIds.emoji_1f56f);

        //emoji_1f573
        sEmojisMap.put(128371, EmojiResources.EmojiIds.emoji_1f573);

        //emoji_1f575
        sEmojisMap.put(128373, EmojiResources.EmojiIds.emoji_1f575);

        //emoji_1f576
        sEmojisMap.put(128374, EmojiResources.EmojiIds.emoji_1f576);

        //emoji_1f577
        sEmojisMap.put(128375, EmojiResources.EmojiIds.emoji_1f577);

        //emoji_1f578
        sEmojisMap.put(128376, EmojiResources.EmojiIds.emoji_1f578);

        //emoji_1f579
        sEmojisMap.put(128377, EmojiResources.EmojiIds.emoji_1f579);

        //emoji_1f587
        sEmojisMap.put(128391, EmojiResources.EmojiIds.emoji_1f587);

        //emoji_1f58a
        sEmojisMap.put(128394, EmojiResources.EmojiIds.emoji_1f58a);

        //emoji_1f58b
        sEmojisMap.put(128395, EmojiResources.EmojiIds.emoji_1f58b);

        //emoji_1f58c
        sEmojisMap.put(128396, EmojiResources.EmojiIds.emoji_1f58c);

        //emoji_1f58d
        sEmojisMap.put(128397, EmojiResources.EmojiIds.emoji_1f58d);

        //emoji_1f5a5
        sEmojisMap.put(128421, EmojiResources.EmojiIds.emoji_1f5a5);

        //emoji_1f5a8
        sEmojisMap.put(128424, EmojiResources.EmojiIds.emoji_1f5a8);

        //emoji_1f5b1
        sEmojisMap.put(128433, EmojiResources.EmojiIds.emoji_1f5b1);

        //emoji_1f5b2
        sEmojisMap.put(128434, EmojiResources.EmojiIds.emoji_1f5b2);

        //emoji_1f5bc
        sEmojisMap.put(128444, EmojiResources.EmojiIds.emoji_1f5bc);

        //emoji_1f5c2
        sEmojisMap.put(128450, EmojiResources.EmojiIds.emoji_1f5c2);

        //emoji_1f5c3
        sEmojisMap.put(128451, EmojiResources.EmojiIds.emoji_1f5c3);

        //emoji_1f5c4
        sEmojisMap.put(128452, EmojiResources.EmojiIds.emoji_1f5c4);

        //emoji_1f5d1
        sEmojisMap.put(128465, EmojiResources.EmojiIds.emoji_1f5d1);

        //emoji_1f5d2
        sEmojisMap.put(128466, EmojiResources.EmojiIds.emoji_1f5d2);

        //emoji_1f5d3
        sEmojisMap.put(128467, EmojiResources.EmojiIds.emoji_1f5d3);

        //emoji_1f5dc
        sEmojisMap.put(128476, EmojiResources.EmojiIds.emoji_1f5dc);

        //emoji_1f5dd
        sEmojisMap.put(128477, EmojiResources.EmojiIds.emoji_1f5dd);

        //emoji_1f5de
        sEmojisMap.put(128478, EmojiResources.EmojiIds.emoji_1f5de);

        //emoji_1f5e1
        sEmojisMap.put(128481, EmojiResources.EmojiIds.emoji_1f5e1);

        //emoji_1f5e8
        sEmojisMap.put(128488, EmojiResources.EmojiIds.emoji_1f5e8);

        //emoji_1f5ef
        sEmojisMap.put(128495, EmojiResources.EmojiIds.emoji_1f5ef);

        //emoji_1f5fa
        sEmojisMap.put(128506, EmojiResources.EmojiIds.emoji_1f5fa);

        //emoji_1f5fb
        sEmojisMap.put(128507, EmojiResources.EmojiIds.emoji_1f5fb);

        //emoji_1f5fc
        sEmojisMap.put(128508, EmojiResources.EmojiIds.emoji_1f5fc);

        //emoji_1f5fd
        sEmojisMap.put(128509, EmojiResources.EmojiIds.emoji_1f5fd);

        //emoji_1f5fe
        sEmojisMap.put(128510, EmojiResources.EmojiIds.emoji_1f5fe);

        //emoji_1f5ff
        sEmojisMap.put(128511, EmojiResources.EmojiIds.emoji_1f5ff);

        //emoji_1f600
        sEmojisMap.put(128512, EmojiResources.EmojiIds.emoji_1f600);

        //emoji_1f601
        sEmojisMap.put(128513, EmojiResources.EmojiIds.emoji_1f601);

        //emoji_1f602
        sEmojisMap.put(128514, EmojiResources.EmojiIds.emoji_1f602);

        //emoji_1f603
        sEmojisMap.put(128515, EmojiResources.EmojiIds.emoji_1f603);

        //emoji_1f604
        sEmojisMap.put(128516, EmojiResources.EmojiIds.emoji_1f604);

        //emoji_1f605
        sEmojisMap.put(128517, EmojiResources.EmojiIds.emoji_1f605);

        //emoji_1f606
        sEmojisMap.put(128518, EmojiResources.EmojiIds.emoji_1f606);

        //emoji_1f607
        sEmojisMap.put(128519, EmojiResources.EmojiIds.emoji_1f607);

        //emoji_1f608
        sEmojisMap.put(128520, EmojiResources.EmojiIds.emoji_1f608);

        //emoji_1f609
        sEmojisMap.put(128521, EmojiResources.EmojiIds.emoji_1f609);

        //emoji_1f60a
        sEmojisMap.put(128522, EmojiResources.EmojiIds.emoji_1f60a);

        //emoji_1f60b
        sEmojisMap.put(128523, EmojiResources.EmojiIds.emoji_1f60b);

        //emoji_1f60c
        sEmojisMap.put(128524, EmojiResources.EmojiIds.emoji_1f60c);

        //emoji_1f60d
        sEmojisMap.put(128525, EmojiResources.EmojiIds.emoji_1f60d);

        //emoji_1f60e
        sEmojisMap.put(128526, EmojiResources.EmojiIds.emoji_1f60e);

        //emoji_1f60f
        sEmojisMap.put(128527, EmojiResources.EmojiIds.emoji_1f60f);

        //emoji_1f610
        sEmojisMap.put(128528, EmojiResources.EmojiIds.emoji_1f610);

        //emoji_1f611
        sEmojisMap.put(128529, EmojiResources.EmojiIds.emoji_1f611);

        //emoji_1f612
        sEmojisMap.put(128530, EmojiResources.EmojiIds.emoji_1f612);

        //emoji_1f613
        sEmojisMap.put(128531, EmojiResources.EmojiIds.emoji_1f613);

        //emoji_1f614
        sEmojisMap.put(128532, EmojiResources.EmojiIds.emoji_1f614);

        //emoji_1f615
        sEmojisMap.put(128533, EmojiResources.EmojiIds.emoji_1f615);

        //emoji_1f616
        sEmojisMap.put(128534, EmojiResources.EmojiIds.emoji_1f616);

        //emoji_1f617
        sEmojisMap.put(128535, EmojiResources.EmojiIds.emoji_1f617);

        //emoji_1f618
        sEmojisMap.put(128536, EmojiResources.EmojiIds.emoji_1f618);

        //emoji_1f619
        sEmojisMap.put(128537, EmojiResources.EmojiIds.emoji_1f619);

        //emoji_1f61a
        sEmojisMap.put(128538, EmojiResources.EmojiIds.emoji_1f61a);

        //emoji_1f61b
        sEmojisMap.put(128539, EmojiResources.EmojiIds.emoji_1f61b);

        //emoji_1f61c
        sEmojisMap.put(128540, EmojiResources.EmojiIds.emoji_1f61c);

        //emoji_1f61d
        sEmojisMap.put(128541, EmojiResources.EmojiIds.emoji_1f61d);

        //emoji_1f61e
        sEmojisMap.put(128542, EmojiResources.EmojiIds.emoji_1f61e);

        //emoji_1f61f
        sEmojisMap.put(128543, EmojiResources.EmojiIds.emoji_1f61f);

        //emoji_1f620
        sEmojisMap.put(128544, EmojiResources.EmojiIds.emoji_1f620);

        //emoji_1f621
        sEmojisMap.put(128545, EmojiResources.EmojiIds.emoji_1f621);

        //emoji_1f622
        sEmojisMap.put(128546, EmojiResources.EmojiIds.emoji_1f622);

        //emoji_1f623
        sEmojisMap.put(128547, EmojiResources.EmojiIds.emoji_1f623);

        //emoji_1f624
        sEmojisMap.put(128548, EmojiResources.EmojiIds.emoji_1f624);

        //emoji_1f625
        sEmojisMap.put(128549, EmojiResources.EmojiIds.emoji_1f625);

        //emoji_1f626
        sEmojisMap.put(128550, EmojiResources.EmojiIds.emoji_1f626);

        //emoji_1f627
        sEmojisMap.put(128551, EmojiResources.EmojiIds.emoji_1f627);

        //emoji_1f628
        sEmojisMap.put(128552, EmojiResources.EmojiIds.emoji_1f628);

        //emoji_1f629
        sEmojisMap.put(128553, EmojiResources.EmojiIds.emoji_1f629);

        //emoji_1f62a
        sEmojisMap.put(128554, EmojiResources.EmojiIds.emoji_1f62a);

        //emoji_1f62b
        sEmojisMap.put(128555, EmojiResources.EmojiIds.emoji_1f62b);

        //emoji_1f62c
        sEmojisMap.put(128556, EmojiResources.EmojiIds.emoji_1f62c);

        //emoji_1f62d
        sEmojisMap.put(128557, EmojiResources.EmojiIds.emoji_1f62d);

        //emoji_1f62e
        sEmojisMap.put(128558, EmojiResources.EmojiIds.emoji_1f62e);

        //emoji_1f62f
        sEmojisMap.put(128559, EmojiResources.EmojiIds.emoji_1f62f);

        //emoji_1f630
        sEmojisMap.put(128560, EmojiResources.EmojiIds.emoji_1f630);

        //emoji_1f631
        sEmojisMap.put(128561, EmojiResources.EmojiIds.emoji_1f631);

        //emoji_1f632
        sEmojisMap.put(128562, EmojiResources.EmojiIds.emoji_1f632);

        //emoji_1f633
        sEmojisMap.put(128563, EmojiResources.EmojiIds.emoji_1f633);

        //emoji_1f634
        sEmojisMap.put(128564, EmojiResources.EmojiIds.emoji_1f634);

        //emoji_1f635
        sEmojisMap.put(128565, EmojiResources.EmojiIds.emoji_1f635);

        //emoji_1f636
        sEmojisMap.put(128566, EmojiResources.EmojiIds.emoji_1f636);

        //emoji_1f637
        sEmojisMap.put(128567, EmojiResources.EmojiIds.emoji_1f637);

        //emoji_1f63a
        sEmojisMap.put(128570, EmojiResources.EmojiIds.emoji_1f63a);

        //emoji_1f641
        sEmojisMap.put(128577, EmojiResources.EmojiIds.emoji_1f641);

        //emoji_1f642
        sEmojisMap.put(128578, EmojiResources.EmojiIds.emoji_1f642);

        //emoji_1f643
        sEmojisMap.put(128579, EmojiResources.EmojiIds.emoji_1f643);

        //emoji_1f644
        sEmojisMap.put(128580, EmojiResources.EmojiIds.emoji_1f644);

        //emoji_1f645
        sEmojisMap.put(128581, EmojiResources.EmojiIds.emoji_1f645);

        //emoji_1f646
        sEmojisMap.put(128582, EmojiResources.EmojiIds.emoji_1f646);

        //emoji_1f647
        sEmojisMap.put(128583, EmojiResources.EmojiIds.emoji_1f647);

        //emoji_1f648
        sEmojisMap.put(128584, EmojiResources.EmojiIds.emoji_1f648);

        //emoji_1f649
        sEmojisMap.put(128585, EmojiResources.EmojiIds.emoji_1f649);

        //emoji_1f64a
        sEmojisMap.put(128586, EmojiResources.EmojiIds.emoji_1f64a);

        //emoji_1f64b
        sEmojisMap.put(128587, EmojiResources.EmojiIds.emoji_1f64b);

        //emoji_1f64c
        sEmojisMap.put(128588, EmojiResources.EmojiIds.emoji_1f64c);

        //emoji_1f64d
        sEmojisMap.put(128589, EmojiResources.EmojiIds.emoji_1f64d);

        //emoji_1f64e
        sEmojisMap.put(128590, EmojiResources.EmojiIds.emoji_1f64e);

        //emoji_1f64f
        sEmojisMap.put(128591, EmojiResources.EmojiIds.emoji_1f64f);

        //emoji_1f680
        sEmojisMap.put(128640, EmojiResources.EmojiIds.emoji_1f680);

        //emoji_1f681
        sEmojisMap.put(128641, EmojiResources.EmojiIds.emoji_1f681);

        //emoji_1f682
        sEmojisMap.put(128642, EmojiResources.EmojiIds.emoji_1f682);

        //emoji_1f683
        sEmojisMap.put(128643, EmojiResources.EmojiIds.emoji_1f683);

        //emoji_1f684
        sEmojisMap.put(128644, EmojiResources.EmojiIds.emoji_1f684);

        //emoji_1f685
        sEmojisMap.put(128645, EmojiResources.EmojiIds.emoji_1f685);

        //emoji_1f686
        sEmojisMap.put(128646, EmojiResources.EmojiIds.emoji_1f686);

        //emoji_1f687
        sEmojisMap.put(128647, EmojiResources.EmojiIds.emoji_1f687);

        //emoji_1f688
        sEmojisMap.put(128648, EmojiResources.EmojiIds.emoji_1f688);

        //emoji_1f689
        sEmojisMap.put(128649, EmojiResources.EmojiIds.emoji_1f689);

        //emoji_1f68a
        sEmojisMap.put(128650, EmojiResources.EmojiIds.emoji_1f68a);

        //emoji_1f68b
        sEmojisMap.put(128651, EmojiResources.EmojiIds.emoji_1f68b);

        //emoji_1f68c
        sEmojisMap.put(128652, EmojiResources.EmojiIds.emoji_1f68c);

        //emoji_1f68d
        sEmojisMap.put(128653, EmojiResources.EmojiIds.emoji_1f68d);

        //emoji_1f68e
        sEmojisMap.put(128654, EmojiResources.EmojiIds.emoji_1f68e);

        //emoji_1f68f
        sEmojisMap.put(128655, EmojiResources.EmojiIds.emoji_1f68f);

        //emoji_1f690
        sEmojisMap.put(128656, EmojiResources.EmojiIds.emoji_1f690);

        //emoji_1f691
        sEmojisMap.put(128657, EmojiResources.EmojiIds.emoji_1f691);

        //emoji_1f692
        sEmojisMap.put(128658, EmojiResources.EmojiIds.emoji_1f692);

        //emoji_1f693
        sEmojisMap.put(128659, EmojiResources.EmojiIds.emoji_1f693);

        //emoji_1f694
        sEmojisMap.put(128660, EmojiResources.EmojiIds.emoji_1f694);

        //emoji_1f695
        sEmojisMap.put(128661, EmojiResources.EmojiIds.emoji_1f695);

        //emoji_1f696
        sEmojisMap.put(128662, EmojiResources.EmojiIds.emoji_1f696);

        //emoji_1f697
        sEmojisMap.put(128663, EmojiResources.EmojiIds.emoji_1f697);

        //emoji_1f698
        sEmojisMap.put(128664, EmojiResources.EmojiIds.emoji_1f698);

        //emoji_1f699
        sEmojisMap.put(128665, EmojiResources.EmojiIds.emoji_1f699);

        //emoji_1f69a
        sEmojisMap.put(128666, EmojiResources.EmojiIds.emoji_1f69a);

        //emoji_1f69c
        sEmojisMap.put(128668, EmojiResources.EmojiIds.emoji_1f69c);

        //emoji_1f69d
        sEmojisMap.put(128669, EmojiResources.EmojiIds.emoji_1f69d);

        //emoji_1f69e
        sEmojisMap.put(128670, EmojiResources.EmojiIds.emoji_1f69e);

        //emoji_1f69f
        sEmojisMap.put(128671, EmojiResources.EmojiIds.emoji_1f69f);

        //emoji_1f6a0
        sEmojisMap.put(128672, EmojiResources.EmojiIds.emoji_1f6a0);

        //emoji_1f6a1
        sEmojisMap.put(128673, EmojiResources.EmojiIds.emoji_1f6a1);

        //emoji_1f6a2
        sEmojisMap.put(128674, EmojiResources.EmojiIds.emoji_1f6a2);

        //emoji_1f6a3
        sEmojisMap.put(128675, EmojiResources.EmojiIds.emoji_1f6a3);

        //emoji_1f6a4
        sEmojisMap.put(128676, EmojiResources.EmojiIds.emoji_1f6a4);

        //emoji_1f6a5
        sEmojisMap.put(128677, EmojiResources.EmojiIds.emoji_1f6a5);

        //emoji_1f6a6
        sEmojisMap.put(128678, EmojiResources.EmojiIds.emoji_1f6a6);

        //emoji_1f6a7
        sEmojisMap.put(128679, EmojiResources.EmojiIds.emoji_1f6a7);

        //emoji_1f6a8
        sEmojisMap.put(128680, EmojiResources.EmojiIds.emoji_1f6a8);

        //emoji_1f6a9
        sEmojisMap.put(128681, EmojiResources.EmojiIds.emoji_1f6a9);

        //emoji_1f6aa
        sEmojisMap.put(128682, EmojiResources.EmojiIds.emoji_1f6aa);

        //emoji_1f6ab
        sEmojisMap.put(128683, EmojiResources.EmojiIds.emoji_1f6ab);

        //emoji_1f6ac
        sEmojisMap.put(128684, EmojiResources.EmojiIds.emoji_1f6ac);

        //emoji_1f6ae
        sEmojisMap.put(128686, EmojiResources.EmojiIds.emoji_1f6ae);

        //emoji_1f6af
        sEmojisMap.put(128687, EmojiResources.EmojiIds.emoji_1f6af);

        //emoji_1f6b0
        sEmojisMap.put(128688, EmojiResources.EmojiIds.emoji_1f6b0);

        //emoji_1f6b2
        sEmojisMap.put(128690, EmojiResources.EmojiIds.emoji_1f6b2);

        //emoji_1f6b4
        sEmojisMap.put(128692, EmojiResources.EmojiIds.emoji_1f6b4);

        //emoji_1f6b5
        sEmojisMap.put(128693, EmojiResources.EmojiIds.emoji_1f6b5);

        //emoji_1f6b6
        sEmojisMap.put(128694, EmojiResources.EmojiIds.emoji_1f6b6);

        //emoji_1f6b8
        sEmojisMap.put(128696, EmojiResources.EmojiIds.emoji_1f6b8);

        //emoji_1f6b9
        sEmojisMap.put(128697, EmojiResources.EmojiIds.emoji_1f6b9);

        //emoji_1f6ba
        sEmojisMap.put(128698, EmojiResources.EmojiIds.emoji_1f6ba);

        //emoji_1f6bb
        sEmojisMap.put(128699, EmojiResources.EmojiIds.emoji_1f6bb);

        //emoji_1f6bc
        sEmojisMap.put(128700, EmojiResources.EmojiIds.emoji_1f6bc);

        //emoji_1f6bd
        sEmojisMap.put(128701, EmojiResources.EmojiIds.emoji_1f6bd);

        //emoji_1f6be
        sEmojisMap.put(128702, EmojiResources.EmojiIds.emoji_1f6be);

        //emoji_1f6bf
        sEmojisMap.put(128703, EmojiResources.EmojiIds.emoji_1f6bf);

        //emoji_1f6c1
        sEmojisMap.put(128705, EmojiResources.EmojiIds.emoji_1f6c1);

        //emoji_1f6c2
        sEmojisMap.put(128706, EmojiResources.EmojiIds.emoji_1f6c2);

        //emoji_1f6c3
        sEmojisMap.put(128707, EmojiResources.EmojiIds.emoji_1f6c3);

        //emoji_1f6c5
        sEmojisMap.put(128709, EmojiResources.EmojiIds.emoji_1f6c5);

        //emoji_1f6cb
        sEmojisMap.put(128715, EmojiResources.EmojiIds.emoji_1f6cb);

        //emoji_1f6cc
        sEmojisMap.put(128716, EmojiResources.EmojiIds.emoji_1f6cc);

        //emoji_1f6cd
        sEmojisMap.put(128717, EmojiResources.EmojiIds.emoji_1f6cd);

        //emoji_1f6cf
        sEmojisMap.put(128719, EmojiResources.EmojiIds.emoji_1f6cf);

        //emoji_1f6d0
        sEmojisMap.put(128720, EmojiResources.EmojiIds.emoji_1f6d0);

        //emoji_1f6d1
        sEmojisMap.put(128721, EmojiResources.EmojiIds.emoji_1f6d1);

        //emoji_1f6d2
        sEmojisMap.put(128722, EmojiResources.EmojiIds.emoji_1f6d2);

        //emoji_1f6e0
        sEmojisMap.put(128736, EmojiResources.EmojiIds.emoji_1f6e0);

        //emoji_1f6e1
        sEmojisMap.put(128737, EmojiResources.EmojiIds.emoji_1f6e1);

        //emoji_1f6e2
        sEmojisMap.put(128738, EmojiResources.EmojiIds.emoji_1f6e2);

        //emoji_1f6e3
        sEmojisMap.put(128739, EmojiResources.EmojiIds.emoji_1f6e3);

        //emoji_1f6e4
        sEmojisMap.put(128740, EmojiResources.EmojiIds.emoji_1f6e4);

        //emoji_1f6e5
        sEmojisMap.put(128741, EmojiResources.EmojiIds.emoji_1f6e5);

        //emoji_1f6e9
        sEmojisMap.put(128745, EmojiResources.EmojiIds.emoji_1f6e9);

        //emoji_1f6f0
        sEmojisMap.put(128752, EmojiResources.EmojiIds.emoji_1f6f0);

        //emoji_1f6f3
        sEmojisMap.put(128755, EmojiResources.EmojiIds.emoji_1f6f3);

        //emoji_1f6f4
        sEmojisMap.put(128756, EmojiResources.EmojiIds.emoji_1f6f4);

        //emoji_1f6f5
        sEmojisMap.put(128757, EmojiResources.EmojiIds.emoji_1f6f5);

        //emoji_1f6f6
        sEmojisMap.put(128758, EmojiResources.EmojiIds.emoji_1f6f6);

        //emoji_1f910
        sEmojisMap.put(129296, EmojiResources.EmojiIds.emoji_1f910);

        //emoji_1f911
        sEmojisMap.put(129297, EmojiResources.EmojiIds.emoji_1f911);

        //emoji_1f912
        sEmojisMap.put(129298, EmojiResources.EmojiIds.emoji_1f912);

        //emoji_1f913
        sEmojisMap.put(129299, EmojiResources.EmojiIds.emoji_1f913);

        //emoji_1f914
        sEmojisMap.put(129300, EmojiResources.EmojiIds.emoji_1f914);

        //emoji_1f915
        sEmojisMap.put(129301, EmojiResources.EmojiIds.emoji_1f915);

        //emoji_1f916
        sEmojisMap.put(129302, EmojiResources.EmojiIds.emoji_1f916);

        //emoji_1f917
        sEmojisMap.put(129303, EmojiResources.EmojiIds.emoji_1f917);

        //emoji_1f918
        sEmojisMap.put(129304, EmojiResources.EmojiIds.emoji_1f918);

        //emoji_1f91b
        sEmojisMap.put(129307, EmojiResources.EmojiIds.emoji_1f91b);

        //emoji_1f91c
        sEmojisMap.put(129308, EmojiResources.EmojiIds.emoji_1f91c);

        //emoji_1f91d
        sEmojisMap.put(129309, EmojiResources.EmojiIds.emoji_1f91d);

        //emoji_1f91e
        sEmojisMap.put(129310, EmojiResources.EmojiIds.emoji_1f91e);

        //emoji_1f920
        sEmojisMap.put(129312, EmojiResources.EmojiIds.emoji_1f920);

        //emoji_1f921
        sEmojisMap.put(129313, EmojiResources.EmojiIds.emoji_1f921);

        //emoji_1f922
        sEmojisMap.put(129314, EmojiResources.EmojiIds.emoji_1f922);

        //emoji_1f923
        sEmojisMap.put(129315, EmojiResources.EmojiIds.emoji_1f923);

        //emoji_1f924
        sEmojisMap.put(129316, EmojiResources.EmojiIds.emoji_1f924);

        //emoji_1f925
        sEmojisMap.put(129317, EmojiResources.EmojiIds.emoji_1f925);

        //emoji_1f926
        sEmojisMap.put(129318, EmojiResources.EmojiIds.emoji_1f926);

        //emoji_1f927
        sEmojisMap.put(129319, EmojiResources.EmojiIds.emoji_1f927);

        //emoji_1f933
        sEmojisMap.put(129331, EmojiResources.EmojiIds.emoji_1f933);

        //emoji_1f934
        sEmojisMap.put(129332, EmojiResources.EmojiIds.emoji_1f934);

        //emoji_1f936
        sEmojisMap.put(129334, EmojiResources.EmojiIds.emoji_1f936);

        //emoji_1f937
        sEmojisMap.put(129335, EmojiResources.EmojiIds.emoji_1f937);

        //emoji_1f938
        sEmojisMap.put(129336, EmojiResources.EmojiIds.emoji_1f938);

        //emoji_1f939
        sEmojisMap.put(129337, EmojiResources.EmojiIds.emoji_1f939);

        //emoji_1f93a
        sEmojisMap.put(129338, EmojiResources.EmojiIds.emoji_1f93a);

        //emoji_1f93c
        sEmojisMap.put(129340, EmojiResources.EmojiIds.emoji_1f93c);

        //emoji_1f93d
        sEmojisMap.put(129341, EmojiResources.EmojiIds.emoji_1f93d);

        //emoji_1f93e
        sEmojisMap.put(129342, EmojiResources.EmojiIds.emoji_1f93e);

        //emoji_1f940
        sEmojisMap.put(129344, EmojiResources.EmojiIds.emoji_1f940);

        //emoji_1f941
        sEmojisMap.put(129345, EmojiResources.EmojiIds.emoji_1f941);

        //emoji_1f942
        sEmojisMap.put(129346, EmojiResources.EmojiIds.emoji_1f942);

        //emoji_1f943
        sEmojisMap.put(129347, EmojiResources.EmojiIds.emoji_1f943);

        //emoji_1f944
        sEmojisMap.put(129348, EmojiResources.EmojiIds.emoji_1f944);

        //emoji_1f945
        sEmojisMap.put(129349, EmojiResources.EmojiIds.emoji_1f945);

        //emoji_1f947
        sEmojisMap.put(129351, EmojiResources.EmojiIds.emoji_1f947);

        //emoji_1f948
        sEmojisMap.put(129352, EmojiResources.EmojiIds.emoji_1f948);

        //emoji_1f949
        sEmojisMap.put(129353, EmojiResources.EmojiIds.emoji_1f949);

        //emoji_1f94a
        sEmojisMap.put(129354, EmojiResources.EmojiIds.emoji_1f94a);

        //emoji_1f94b
        sEmojisMap.put(129355, EmojiResources.EmojiIds.emoji_1f94b);

        //emoji_1f950
        sEmojisMap.put(129360, EmojiResources.EmojiIds.emoji_1f950);

        //emoji_1f952
        sEmojisMap.put(129362, EmojiResources.EmojiIds.emoji_1f952);

        //emoji_1f953
        sEmojisMap.put(129363, EmojiResources.EmojiIds.emoji_1f953);

        //emoji_1f954
        sEmojisMap.put(129364, EmojiResources.EmojiIds.emoji_1f954);

        //emoji_1f955
        sEmojisMap.put(129365, EmojiResources.EmojiIds.emoji_1f955);

        //emoji_1f956
        sEmojisMap.put(129366, EmojiResources.EmojiIds.emoji_1f956);

        //emoji_1f957
        sEmojisMap.put(129367, EmojiResources.EmojiIds.emoji_1f957);

        //emoji_1f958
        sEmojisMap.put(129368, EmojiResources.EmojiIds.emoji_1f958);

        //emoji_1f959
        sEmojisMap.put(129369, EmojiResources.EmojiIds.emoji_1f959);

        //emoji_1f95a
        sEmojisMap.put(129370, EmojiResources.EmojiIds.emoji_1f95a);

        //emoji_1f95b
        sEmojisMap.put(129371, EmojiResources.EmojiIds.emoji_1f95b);

        //emoji_1f95c
        sEmojisMap.put(129372, EmojiResources.EmojiIds.emoji_1f95c);

        //emoji_1f95d
        sEmojisMap.put(129373, EmojiResources.EmojiIds.emoji_1f95d);

        //emoji_1f95e
        sEmojisMap.put(129374, EmojiResources.EmojiIds.emoji_1f95e);

        //emoji_1f980
        sEmojisMap.put(129408, EmojiResources.EmojiIds.emoji_1f980);

        //emoji_1f981
        sEmojisMap.put(129409, EmojiResources.EmojiIds.emoji_1f981);

        //emoji_1f982
        sEmojisMap.put(129410, EmojiResources.EmojiIds.emoji_1f982);

        //emoji_1f983
        sEmojisMap.put(129411, EmojiResources.EmojiIds.emoji_1f983);

        //emoji_1f984
        sEmojisMap.put(129412, EmojiResources.EmojiIds.emoji_1f984);

        //emoji_1f985
        sEmojisMap.put(129413, EmojiResources.EmojiIds.emoji_1f985);

        //emoji_1f986
        sEmojisMap.put(129414, EmojiResources.EmojiIds.emoji_1f986);

        //emoji_1f988
        sEmojisMap.put(129416, EmojiResources.EmojiIds.emoji_1f988);

        //emoji_1f989
        sEmojisMap.put(129417, EmojiResources.EmojiIds.emoji_1f989);

        //emoji_1f98a
        sEmojisMap.put(129418, EmojiResources.EmojiIds.emoji_1f98a);

        //emoji_1f98b
        sEmojisMap.put(129419, EmojiResources.EmojiIds.emoji_1f98b);

        //emoji_1f98c
        sEmojisMap.put(129420, EmojiResources.EmojiIds.emoji_1f98c);

        //emoji_1f98d
        sEmojisMap.put(129421, EmojiResources.EmojiIds.emoji_1f98d);

        //emoji_1f98e
        sEmojisMap.put(129422, EmojiResources.EmojiIds.emoji_1f98e);

        //emoji_1f98f
        sEmojisMap.put(129423, EmojiResources.EmojiIds.emoji_1f98f);

        //emoji_1f990
        sEmojisMap.put(129424, EmojiResources.EmojiIds.emoji_1f990);

        //emoji_1f991
        sEmojisMap.put(129425, EmojiResources.EmojiIds.emoji_1f991);

        //emoji_1f9c0
        sEmojisMap.put(129472, EmojiResources.EmojiIds.emoji_1f9c0);

        //emoji_203c
        sEmojisMap.put(8252, EmojiResources.EmojiIds.emoji_203c);

        //emoji_2049
        sEmojisMap.put(8265, EmojiResources.EmojiIds.emoji_2049);

        //emoji_2122
        sEmojisMap.put(8482, EmojiResources.EmojiIds.emoji_2122);

        //emoji_2194
        sEmojisMap.put(8596, EmojiResources.EmojiIds.emoji_2194);

        //emoji_2195
        sEmojisMap.put(8597, EmojiResources.EmojiIds.emoji_2195);

        //emoji_2196
        sEmojisMap.put(8598, EmojiResources.EmojiIds.emoji_2196);

        //emoji_2197
        sEmojisMap.put(8599, EmojiResources.EmojiIds.emoji_2197);

        //emoji_2198
        sEmojisMap.put(8600, EmojiResources.EmojiIds.emoji_2198);

        //emoji_2199
        sEmojisMap.put(8601, EmojiResources.EmojiIds.emoji_2199);

        //emoji_21a9
        sEmojisMap.put(8617, EmojiResources.EmojiIds.emoji_21a9);

        //emoji_21aa
        sEmojisMap.put(8618, EmojiResources.EmojiIds.emoji_21aa);

        //emoji_231a
        sEmojisMap.put(8986, EmojiResources.EmojiIds.emoji_231a);

        //emoji_231b
        sEmojisMap.put(8987, EmojiResources.EmojiIds.emoji_231b);

        //emoji_23f0
        sEmojisMap.put(9200, EmojiResources.EmojiIds.emoji_23f0);

        //emoji_23f1
        sEmojisMap.put(9201, EmojiResources.EmojiIds.emoji_23f1);

        //emoji_23f2
        sEmojisMap.put(9202, EmojiResources.EmojiIds.emoji_23f2);

        //emoji_23f3
        sEmojisMap.put(9203, EmojiResources.EmojiIds.emoji_23f3);

        //emoji_23f8
        sEmojisMap.put(9208, EmojiResources.EmojiIds.emoji_23f8);

        //emoji_25ab
        sEmojisMap.put(9643, EmojiResources.EmojiIds.emoji_25ab);

        //emoji_25fb
        sEmojisMap.put(9723, EmojiResources.EmojiIds.emoji_25fb);

        //emoji_25fd
        sEmojisMap.put(9725, EmojiResources.EmojiIds.emoji_25fd);

        //emoji_2601
        sEmojisMap.put(9729, EmojiResources.EmojiIds.emoji_2601);

        //emoji_2602
        sEmojisMap.put(9730, EmojiResources.EmojiIds.emoji_2602);

        //emoji_2603
        sEmojisMap.put(9731, EmojiResources.EmojiIds.emoji_2603);

        //emoji_2604
        sEmojisMap.put(9732, EmojiResources.EmojiIds.emoji_2604);

        //emoji_2611
        sEmojisMap.put(9745, EmojiResources.EmojiIds.emoji_2611);

        //emoji_2614
        sEmojisMap.put(9748, EmojiResources.EmojiIds.emoji_2614);

        //emoji_2615
        sEmojisMap.put(9749, EmojiResources.EmojiIds.emoji_2615);

        //emoji_2618
        sEmojisMap.put(9752, EmojiResources.EmojiIds.emoji_2618);

        //emoji_261d
        sEmojisMap.put(9757, EmojiResources.EmojiIds.emoji_261d);

        //emoji_2620
        sEmojisMap.put(9760, EmojiResources.EmojiIds.emoji_2620);

        //emoji_2622
        sEmojisMap.put(9762, EmojiResources.EmojiIds.emoji_2622);

        //emoji_2626
        sEmojisMap.put(9766, EmojiResources.EmojiIds.emoji_2626);

        //emoji_262a
        sEmojisMap.put(9770, EmojiResources.EmojiIds.emoji_262a);

        //emoji_262e
        sEmojisMap.put(9774, EmojiResources.EmojiIds.emoji_262e);

        //emoji_262f
        sEmojisMap.put(9775, EmojiResources.EmojiIds.emoji_262f);

        //emoji_2638
        sEmojisMap.put(9784, EmojiResources.EmojiIds.emoji_2638);

        //emoji_2639
        sEmojisMap.put(9785, EmojiResources.EmojiIds.emoji_2639);

        //emoji_263a
        sEmojisMap.put(9786, EmojiResources.EmojiIds.emoji_263a);

        //emoji_2649
        sEmojisMap.put(9801, EmojiResources.EmojiIds.emoji_2649);

        //emoji_264a
        sEmojisMap.put(9802, EmojiResources.EmojiIds.emoji_264a);

        //emoji_264b
        sEmojisMap.put(9803, EmojiResources.EmojiIds.emoji_264b);

        //emoji_264c
        sEmojisMap.put(9804, EmojiResources.EmojiIds.emoji_264c);

        //emoji_264d
        sEmojisMap.put(9805, EmojiResources.EmojiIds.emoji_264d);

        //emoji_264e
        sEmojisMap.put(9806, EmojiResources.EmojiIds.emoji_264e);

        //emoji_264f
        sEmojisMap.put(9807, EmojiResources.EmojiIds.emoji_264f);

        //emoji_2650
        sEmojisMap.put(9808, EmojiResources.EmojiIds.emoji_2650);

        //emoji_2651
        sEmojisMap.put(9809, EmojiResources.EmojiIds.emoji_2651);

        //emoji_2653
        sEmojisMap.put(9811, EmojiResources.EmojiIds.emoji_2653);

        //emoji_2668
        sEmojisMap.put(9832, EmojiResources.EmojiIds.emoji_2668);

        //emoji_267f
        sEmojisMap.put(9855, EmojiResources.EmojiIds.emoji_267f);

        //emoji_2692
        sEmojisMap.put(9874, EmojiResources.EmojiIds.emoji_2692);

        //emoji_2693
        sEmojisMap.put(9875, EmojiResources.EmojiIds.emoji_2693);

        //emoji_2694
        sEmojisMap.put(9876, EmojiResources.EmojiIds.emoji_2694);

        //emoji_2695
        sEmojisMap.put(9877, EmojiResources.EmojiIds.emoji_2695);

        //emoji_2696
        sEmojisMap.put(9878, EmojiResources.EmojiIds.emoji_2696);

        //emoji_2699
        sEmojisMap.put(9881, EmojiResources.EmojiIds.emoji_2699);

        //emoji_269c
        sEmojisMap.put(9884, EmojiResources.EmojiIds.emoji_269c);

        //emoji_26a0
        sEmojisMap.put(9888, EmojiResources.EmojiIds.emoji_26a0);

        //emoji_26a1
        sEmojisMap.put(9889, EmojiResources.EmojiIds.emoji_26a1);

        //emoji_26b0
        sEmojisMap.put(9904, EmojiResources.EmojiIds.emoji_26b0);

        //emoji_26b1
        sEmojisMap.put(9905, EmojiResources.EmojiIds.emoji_26b1);

        //emoji_26bd
        sEmojisMap.put(9917, EmojiResources.EmojiIds.emoji_26bd);

        //emoji_26be
        sEmojisMap.put(9918, EmojiResources.EmojiIds.emoji_26be);

        //emoji_26c5
        sEmojisMap.put(9925, EmojiResources.EmojiIds.emoji_26c5);

        //emoji_26c8
        sEmojisMap.put(9928, EmojiResources.EmojiIds.emoji_26c8);

        //emoji_26ce
        sEmojisMap.put(9934, EmojiResources.EmojiIds.emoji_26ce);

        //emoji_26cf
        sEmojisMap.put(9935, EmojiResources.EmojiIds.emoji_26cf);

        //emoji_26d1
        sEmojisMap.put(9937, EmojiResources.EmojiIds.emoji_26d1);

        //emoji_26d3
        sEmojisMap.put(9939, EmojiResources.EmojiIds.emoji_26d3);

        //emoji_26d4
        sEmojisMap.put(9940, EmojiResources.EmojiIds.emoji_26d4);

        //emoji_26e9
        sEmojisMap.put(9961, EmojiResources.EmojiIds.emoji_26e9);

        //emoji_26ea
        sEmojisMap.put(9962, EmojiResources.EmojiIds.emoji_26ea);

        //emoji_26f0
        sEmojisMap.put(9968, EmojiResources.EmojiIds.emoji_26f0);

        //emoji_26f1
        sEmojisMap.put(9969, EmojiResources.EmojiIds.emoji_26f1);

        //emoji_26f2
        sEmojisMap.put(9970, EmojiResources.EmojiIds.emoji_26f2);

        //emoji_26f4
        sEmojisMap.put(9972, EmojiResources.EmojiIds.emoji_26f4);

        //emoji_26f5
        sEmojisMap.put(9973, EmojiResources.EmojiIds.emoji_26f5);

        //emoji_26f7
        sEmojisMap.put(9975, EmojiResources.EmojiIds.emoji_26f7);

        //emoji_26f8
        sEmojisMap.put(9976, EmojiResources.EmojiIds.emoji_26f8);

        //emoji_26f9
        sEmojisMap.put(9977, EmojiResources.EmojiIds.emoji_26f9);

        //emoji_26fa
        sEmojisMap.put(9978, EmojiResources.EmojiIds.emoji_26fa);

        //emoji_26fd
        sEmojisMap.put(9981, EmojiResources.EmojiIds.emoji_26fd);

        //emoji_2705
        sEmojisMap.put(9989, EmojiResources.EmojiIds.emoji_2705);

        //emoji_2708
        sEmojisMap.put(9992, EmojiResources.EmojiIds.emoji_2708);

        //emoji_2709
        sEmojisMap.put(9993, EmojiResources.EmojiIds.emoji_2709);

        //emoji_270a
        sEmojisMap.put(9994, EmojiResources.EmojiIds.emoji_270a);

        //emoji_270c
        sEmojisMap.put(9996, EmojiResources.EmojiIds.emoji_270c);

        //emoji_270f
        sEmojisMap.put(9999, EmojiResources.EmojiIds.emoji_270f);

        //emoji_2714
        sEmojisMap.put(10004, EmojiResources.EmojiIds.emoji_2714);

        //emoji_2716
        sEmojisMap.put(10006, EmojiResources.EmojiIds.emoji_2716);

        //emoji_271d
        sEmojisMap.put(10013, EmojiResources.EmojiIds.emoji_271d);

        //emoji_2721
        sEmojisMap.put(10017, EmojiResources.EmojiIds.emoji_2721);

        //emoji_2728
        sEmojisMap.put(10024, EmojiResources.EmojiIds.emoji_2728);

        //emoji_2733
        sEmojisMap.put(10035, EmojiResources.EmojiIds.emoji_2733);

        //emoji_2744
        sEmojisMap.put(10052, EmojiResources.EmojiIds.emoji_2744);

        //emoji_2747
        sEmojisMap.put(10055, EmojiResources.EmojiIds.emoji_2747);

        //emoji_274c
        sEmojisMap.put(10060, EmojiResources.EmojiIds.emoji_274c);

        //emoji_2754
        sEmojisMap.put(10068, EmojiResources.EmojiIds.emoji_2754);

        //emoji_2755
        sEmojisMap.put(10069, EmojiResources.EmojiIds.emoji_2755);

        //emoji_2757
        sEmojisMap.put(10071, EmojiResources.EmojiIds.emoji_2757);

        //emoji_2763
        sEmojisMap.put(10083, EmojiResources.EmojiIds.emoji_2763);

        //emoji_2795
        sEmojisMap.put(10133, EmojiResources.EmojiIds.emoji_2795);

        //emoji_2796
        sEmojisMap.put(10134, EmojiResources.EmojiIds.emoji_2796);

        //emoji_2797
        sEmojisMap.put(10135, EmojiResources.EmojiIds.emoji_2797);

        //emoji_27b0
        sEmojisMap.put(10160, EmojiResources.EmojiIds.emoji_27b0);

        //emoji_27bf
        sEmojisMap.put(10175, EmojiResources.EmojiIds.emoji_27bf);

        //emoji_2b1c
        sEmojisMap.put(11036, EmojiResources.EmojiIds.emoji_2b1c);

        //emoji_2b50
        sEmojisMap.put(11088, EmojiResources.EmojiIds.emoji_2b50);

        //emoji_3030
        sEmojisMap.put(12336, EmojiResources.EmojiIds.emoji_3030);

        //emoji_303d
        sEmojisMap.put(12349, EmojiResources.EmojiIds.emoji_303d);

        //emoji_a9
        sEmojisMap.put(169, EmojiResources.EmojiIds.emoji_a9);

        //emoji_ae
        sEmojisMap.put(174, EmojiResources.EmojiIds.emoji_ae);

    }

    /**
     * Looks up a single Unicode code point, not a UTF-16 char. Emoji above 0xFFFF, such as 0x1F600
     * (128512), are stored as full code points. Passing just a high or low surrogate char
     * therefore finds no entry and returns 0. A caller that walks a String should read values with
     * String.codePointAt and step forward by Character.charCount, so the full code point is what
     * arrives here. Negative or out-of-range ints are ordinary misses and also return 0.
     */
    public static int getEmojiResource(int codePoint){
        // Uses SparseIntArray.get(int), which returns 0 when the key is absent. The example
        // KEY_PRAISE_CODE_POINT, 128077, returns the emoji_1f44d id, and 169 (0xA9) returns
        // emoji_a9. A plain letter such as 65 ('A') has no entry and yields 0, so callers must
        // treat 0 as "no mapping". The lookup is a binary search over the sorted keys, so its cost
        // grows with the logarithm of the table size.
        return sEmojisMap.get(codePoint);
    }
}
