/*
 * Builds one fixed, textured asteroid mesh and draws it with OpenGL ES 1.x fixed-function calls. A
 * static initializer fills shared arrays of triangle indices, positions, texture coordinates and
 * normals once, when the class loads. The constructor copies those arrays into direct,
 * native-order NIO buffers, and draw hands the buffers to GL and issues one indexed triangle draw.
 * A static instance reference allows only one unreleased object; releaseData clears that reference
 * and sets a released flag, after which draw, drawWithBlend and releaseTextures all throw. Before
 * any draw, a texture must be set with setTextureId and be loaded in TextureLoader, and
 * releaseTextures has to run before releaseData.
 */
package com.lorvanex.flyingfighter.models3d;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements I3DDrawable for one model whose mesh data is static, so every instance draws the same
 * arrays. The constructor's guard lets only one unreleased instance be registered at a time.
 */
public class Asteroid7b implements I3DDrawable {
	/**
	 * Atlas texture used by draw. It stays null until setTextureId is called, and draw throws
	 * while it is null or while it reports NULL_TEXTURE_ID.
	 */
	private ITexture texture = null;
	public FloatBuffer colorBuffer_;
	/**
	 * Direct, native-order copies of the static arrays, built once by the constructor.
	 * vertexBuffer_ holds three floats per vertex and textureBuffer_ holds two. Both are read
	 * tightly packed, because draw passes a stride of 0.
	 */
	public FloatBuffer vertexBuffer_;
	public FloatBuffer textureBuffer_;
	/**
	 * Holds the 1080 triangle indices and is passed to glDrawElements as GL_UNSIGNED_SHORT. This
	 * works because every stored index is at most 279, well below 32768, so the signed Java short
	 * and the unsigned GL value are the same number.
	 */
	public ShortBuffer indexBuffer_;
	/**
	 * Set once by releaseData and never cleared. Each draw entry point and releaseTextures checks
	 * it before doing anything else.
	 */
	private boolean released = false;
	/**
	 * Three floats per vertex in the same order as the positions. It is handed to glNormalPointer,
	 * which always takes three components per normal.
	 */
	private FloatBuffer normalsBuffer;

	/**
	 * Vertex count that the mesh data is laid out for. The highest value written into indices is
	 * 279, which is NUM_VERTEX − 1.
	 */
	public static final int NUM_VERTEX = 280;
	/**
	 * Expected float counts: 280 × 3 = 840 for positions and for normals, and 280 × 2 = 560 for
	 * texture coordinates.
	 */
	public static final int VERTEX_ARRAY_SIZE = NUM_VERTEX * 3;
	public static final int NORMALS_ARRAY_SIZE = NUM_VERTEX * 3;
	public static final int TEXTURE_ARRAY_SIZE = NUM_VERTEX * 2;
	/**
	 * 1080 indices at three per triangle gives 360 triangles. The indices array below is created
	 * with the literal 1080 rather than this constant, so the two values have to be kept equal by
	 * hand.
	 */
	public static final int INDICES_ARRAY_SIZE = 1080;
    /**
     * Shared by all instances. Java zero-fills a new array, so indices[0] and indices[5], which
     * the static block never assigns, both hold vertex 0.
     */
    static short[] indices = new short[1080];
	/**
	 * These stay null until the static block below runs. Class initialization finishes before any
	 * constructor runs, so the constructor always sees them filled.
	 */
	static float[] normals = null;
    static float[] textureCoords = null;
    static float[] vertices = null;

    static {
        // Indices come in runs of six. Each run is a quad split into two triangles, (a, b, c) and
        // (c, d, a), which share the diagonal a–c. Because indices[0] and indices[5] keep the
        // default 0, this first run is (0, 92, 42) and (42, 94, 0).
        indices[1] = 92;
        indices[2] = 42;
        indices[3] = 42;
        indices[4] = 94;

        // Second quad around vertex 42: (1, 93, 42) and (42, 92, 1). The three quads that begin at
        // indices[0], indices[6] and indices[12] all meet at 42 and reuse 92, 93 and 94 along
        // their shared edges. Moving any one of those vertices therefore reshapes two quads.
        indices[6] = 1;
        indices[7] = 93;
        indices[8] = 42;
        indices[9] = 42;
        indices[10] = 92;
        indices[11] = 1;

        // Third quad around 42: (2, 94, 42) and (42, 93, 2). It closes the ring through 92, 93 and
        // 94 that the first two runs began.
        indices[12] = 2;
        indices[13] = 94;
        indices[14] = 42;
        indices[15] = 42;
        indices[16] = 93;
        indices[17] = 2;

        // From here to indices[161], each center from 43 to 50 gets three runs. The first run of
        // each center uses four indices from 182 upward instead of shared corners: center c takes
        // 182 + 4 × (c − 43) onward, so 43 uses 182–185 and 44 uses 186–189. These high indices
        // point into the tail of the vertex data, which repeats earlier positions, such as vertex
        // 0's, many times.
        indices[18] = 182;
        indices[19] = 183;
        indices[20] = 43;
        indices[21] = 43;
        indices[22] = 96;
        indices[23] = 184;

        // The second run around 43 mixes ordinary and tail indices: (2, 95, 43) and (43, 185, 2).
        // Here 185 is the last of the four tail indices given to this center.
        indices[24] = 2;
        indices[25] = 95;
        indices[26] = 43;
        indices[27] = 43;
        indices[28] = 185;
        indices[29] = 2;

        // Third run around 43, (3, 96, 43) and (43, 95, 3), uses only ordinary indices. 95 and 96
        // are shared with the two runs before it, so these faces join without gaps.
        indices[30] = 3;
        indices[31] = 96;
        indices[32] = 43;
        indices[33] = 43;
        indices[34] = 95;
        indices[35] = 3;

        // Same three-run layout for center 44. Its tail indices are 186–189, matching 182 + 4 ×
        // (44 − 43) = 186.
        indices[36] = 186;
        indices[37] = 187;
        indices[38] = 44;
        indices[39] = 44;
        indices[40] = 98;
        indices[41] = 188;

        indices[42] = 3;
        indices[43] = 97;
        indices[44] = 44;
        indices[45] = 44;
        indices[46] = 189;
        indices[47] = 3;

        indices[48] = 4;
        indices[49] = 98;
        indices[50] = 44;
        indices[51] = 44;
        indices[52] = 97;
        indices[53] = 4;

        // Center 45 follows the same layout with tail indices 190–193; 182 + 4 × 2 = 190.
        indices[54] = 190;
        indices[55] = 191;
        indices[56] = 45;
        indices[57] = 45;
        indices[58] = 100;
        indices[59] = 192;

        indices[60] = 4;
        indices[61] = 99;
        indices[62] = 45;
        indices[63] = 45;
        indices[64] = 193;
        indices[65] = 4;

        indices[66] = 5;
        indices[67] = 100;
        indices[68] = 45;
        indices[69] = 45;
        indices[70] = 99;
        indices[71] = 5;

        // Center 46 takes tail indices 194–197 (182 + 4 × 3). Its corners 5 and 6 are shared with
        // the runs for centers 45 and 47.
        indices[72] = 194;
        indices[73] = 195;
        indices[74] = 46;
        indices[75] = 46;
        indices[76] = 102;
        indices[77] = 196;

        indices[78] = 5;
        indices[79] = 101;
        indices[80] = 46;
        indices[81] = 46;
        indices[82] = 197;
        indices[83] = 5;

        indices[84] = 6;
        indices[85] = 102;
        indices[86] = 46;
        indices[87] = 46;
        indices[88] = 101;
        indices[89] = 6;

        // Center 47 uses 198–201, since 182 + 4 × 4 = 198. Its ordinary runs share 103 and 104
        // with each other.
        indices[90] = 198;
        indices[91] = 199;
        indices[92] = 47;
        indices[93] = 47;
        indices[94] = 104;
        indices[95] = 200;

        indices[96] = 6;
        indices[97] = 103;
        indices[98] = 47;
        indices[99] = 47;
        indices[100] = 201;
        indices[101] = 6;

        indices[102] = 7;
        indices[103] = 104;
        indices[104] = 47;
        indices[105] = 47;
        indices[106] = 103;
        indices[107] = 7;

        // Center 48 uses 202–205. Index 205 appears in the second triangle of the following run,
        // (7, 105, 48)/(48, 205, 7).
        indices[108] = 202;
        indices[109] = 203;
        indices[110] = 48;
        indices[111] = 48;
        indices[112] = 106;
        indices[113] = 204;

        indices[114] = 7;
        indices[115] = 105;
        indices[116] = 48;
        indices[117] = 48;
        indices[118] = 205;
        indices[119] = 7;

        indices[120] = 8;
        indices[121] = 106;
        indices[122] = 48;
        indices[123] = 48;
        indices[124] = 105;
        indices[125] = 8;

        // Center 49 uses tail indices 206–209. Its ordinary corners 8 and 9 link it to the centers
        // on either side.
        indices[126] = 206;
        indices[127] = 207;
        indices[128] = 49;
        indices[129] = 49;
        indices[130] = 108;
        indices[131] = 208;

        indices[132] = 8;
        indices[133] = 107;
        indices[134] = 49;
        indices[135] = 49;
        indices[136] = 209;
        indices[137] = 8;

        indices[138] = 9;
        indices[139] = 108;
        indices[140] = 49;
        indices[141] = 49;
        indices[142] = 107;
        indices[143] = 9;

        // Center 50 is the last one on the four-index rule: 182 + 4 × 7 = 210, so it uses 210–213.
        indices[144] = 210;
        indices[145] = 211;
        indices[146] = 50;
        indices[147] = 50;
        indices[148] = 110;
        indices[149] = 212;

        indices[150] = 9;
        indices[151] = 109;
        indices[152] = 50;
        indices[153] = 50;
        indices[154] = 213;
        indices[155] = 9;

        indices[156] = 10;
        indices[157] = 110;
        indices[158] = 50;
        indices[159] = 50;
        indices[160] = 109;
        indices[161] = 10;

        // Center 51 breaks the four-index pattern. Its two runs with tail indices take eight
        // values, 214–221: (214, 215, 51)/(51, 216, 217) here, and (219, 220, 51)/(51, 111, 221)
        // at indices[174].
        indices[162] = 214;
        indices[163] = 215;
        indices[164] = 51;
        indices[165] = 51;
        indices[166] = 216;
        indices[167] = 217;

        // Middle run for center 51: (10, 111, 51)/(51, 218, 10). Its two triangles share corner
        // 10, while index 111 links it to center 61 in the next row.
        indices[168] = 10;
        indices[169] = 111;
        indices[170] = 51;
        indices[171] = 51;
        indices[172] = 218;
        indices[173] = 10;

        indices[174] = 219;
        indices[175] = 220;
        indices[176] = 51;
        indices[177] = 51;
        indices[178] = 111;
        indices[179] = 221;

        // From indices[180], centers 52 and up get four runs each, forming a full quad ring. For
        // center 52 the corners are 1, 11, 12 and 2, and the shared edge indices are 112, 113, 114
        // and 93. This run is (1, 112, 52)/(52, 93, 1).
        indices[180] = 1;
        indices[181] = 112;
        indices[182] = 52;
        indices[183] = 52;
        indices[184] = 93;
        indices[185] = 1;

        // (11, 113, 52)/(52, 112, 11). Index 112 is the edge shared with the previous run, so the
        // four runs around 52 join edge to edge.
        indices[186] = 11;
        indices[187] = 113;
        indices[188] = 52;
        indices[189] = 52;
        indices[190] = 112;
        indices[191] = 11;

        indices[192] = 12;
        indices[193] = 114;
        indices[194] = 52;
        indices[195] = 52;
        indices[196] = 113;
        indices[197] = 12;

        // The last run around 52 closes the ring through 93. Center 42 also uses 93, at
        // indices[7], which stitches this row to the first one.
        indices[198] = 2;
        indices[199] = 93;
        indices[200] = 52;
        indices[201] = 52;
        indices[202] = 114;
        indices[203] = 2;

        // Center 53 starts with (2, 114, 53)/(53, 95, 2). Index 114 is also in center 52's ring
        // and 95 is in center 43's, so neighbouring centers share edge vertices instead of
        // duplicating them.
        indices[204] = 2;
        indices[205] = 114;
        indices[206] = 53;
        indices[207] = 53;
        indices[208] = 95;
        indices[209] = 2;

        indices[210] = 12;
        indices[211] = 115;
        indices[212] = 53;
        indices[213] = 53;
        indices[214] = 114;
        indices[215] = 12;

        indices[216] = 13;
        indices[217] = 116;
        indices[218] = 53;
        indices[219] = 53;
        indices[220] = 115;
        indices[221] = 13;

        indices[222] = 3;
        indices[223] = 95;
        indices[224] = 53;
        indices[225] = 53;
        indices[226] = 116;
        indices[227] = 3;

        // Center 54 uses corners 3, 13, 14 and 4 with edge indices 116, 117, 118 and 97. Each
        // corner grows by one from center 53's corners.
        indices[228] = 3;
        indices[229] = 116;
        indices[230] = 54;
        indices[231] = 54;
        indices[232] = 97;
        indices[233] = 3;

        indices[234] = 13;
        indices[235] = 117;
        indices[236] = 54;
        indices[237] = 54;
        indices[238] = 116;
        indices[239] = 13;

        indices[240] = 14;
        indices[241] = 118;
        indices[242] = 54;
        indices[243] = 54;
        indices[244] = 117;
        indices[245] = 14;

        indices[246] = 4;
        indices[247] = 97;
        indices[248] = 54;
        indices[249] = 54;
        indices[250] = 118;
        indices[251] = 4;

        // Center 55: corners 4, 14, 15 and 5; edges 118, 119, 120 and 99. Index 118 is shared with
        // center 54's last run.
        indices[252] = 4;
        indices[253] = 118;
        indices[254] = 55;
        indices[255] = 55;
        indices[256] = 99;
        indices[257] = 4;

        indices[258] = 14;
        indices[259] = 119;
        indices[260] = 55;
        indices[261] = 55;
        indices[262] = 118;
        indices[263] = 14;

        indices[264] = 15;
        indices[265] = 120;
        indices[266] = 55;
        indices[267] = 55;
        indices[268] = 119;
        indices[269] = 15;

        indices[270] = 5;
        indices[271] = 99;
        indices[272] = 55;
        indices[273] = 55;
        indices[274] = 120;
        indices[275] = 5;

        // Center 56 follows the same step: corners 5, 15, 16 and 6, with edges 120, 121, 122 and
        // 101.
        indices[276] = 5;
        indices[277] = 120;
        indices[278] = 56;
        indices[279] = 56;
        indices[280] = 101;
        indices[281] = 5;

        indices[282] = 15;
        indices[283] = 121;
        indices[284] = 56;
        indices[285] = 56;
        indices[286] = 120;
        indices[287] = 15;

        indices[288] = 16;
        indices[289] = 122;
        indices[290] = 56;
        indices[291] = 56;
        indices[292] = 121;
        indices[293] = 16;

        indices[294] = 6;
        indices[295] = 101;
        indices[296] = 56;
        indices[297] = 56;
        indices[298] = 122;
        indices[299] = 6;

        // Center 57: corners 6, 16, 17 and 7, with edges 122, 123, 124 and 103.
        indices[300] = 6;
        indices[301] = 122;
        indices[302] = 57;
        indices[303] = 57;
        indices[304] = 103;
        indices[305] = 6;

        indices[306] = 16;
        indices[307] = 123;
        indices[308] = 57;
        indices[309] = 57;
        indices[310] = 122;
        indices[311] = 16;

        indices[312] = 17;
        indices[313] = 124;
        indices[314] = 57;
        indices[315] = 57;
        indices[316] = 123;
        indices[317] = 17;

        indices[318] = 7;
        indices[319] = 103;
        indices[320] = 57;
        indices[321] = 57;
        indices[322] = 124;
        indices[323] = 7;

        indices[324] = 7;
        indices[325] = 124;
        indices[326] = 58;
        indices[327] = 58;
        indices[328] = 105;
        indices[329] = 7;

        indices[330] = 17;
        indices[331] = 125;
        indices[332] = 58;
        indices[333] = 58;
        indices[334] = 124;
        indices[335] = 17;

        indices[336] = 18;
        indices[337] = 126;
        indices[338] = 58;
        indices[339] = 58;
        indices[340] = 125;
        indices[341] = 18;

        indices[342] = 8;
        indices[343] = 105;
        indices[344] = 58;
        indices[345] = 58;
        indices[346] = 126;
        indices[347] = 8;

        // Center 59: corners 8, 18, 19 and 9, with edges 126, 127, 128 and 107.
        indices[348] = 8;
        indices[349] = 126;
        indices[350] = 59;
        indices[351] = 59;
        indices[352] = 107;
        indices[353] = 8;

        indices[354] = 18;
        indices[355] = 127;
        indices[356] = 59;
        indices[357] = 59;
        indices[358] = 126;
        indices[359] = 18;

        indices[360] = 19;
        indices[361] = 128;
        indices[362] = 59;
        indices[363] = 59;
        indices[364] = 127;
        indices[365] = 19;

        indices[366] = 9;
        indices[367] = 107;
        indices[368] = 59;
        indices[369] = 59;
        indices[370] = 128;
        indices[371] = 9;

        indices[372] = 9;
        indices[373] = 128;
        indices[374] = 60;
        indices[375] = 60;
        indices[376] = 109;
        indices[377] = 9;

        indices[378] = 19;
        indices[379] = 129;
        indices[380] = 60;
        indices[381] = 60;
        indices[382] = 128;
        indices[383] = 19;

        indices[384] = 20;
        indices[385] = 130;
        indices[386] = 60;
        indices[387] = 60;
        indices[388] = 129;
        indices[389] = 20;

        indices[390] = 10;
        indices[391] = 109;
        indices[392] = 60;
        indices[393] = 60;
        indices[394] = 130;
        indices[395] = 10;

        // Center 61 has only two ordinary runs, (10, 130, 61)/(61, 111, 10) and (20, 131, 61)/(61,
        // 130, 20). The other two, just below, use tail indices.
        indices[396] = 10;
        indices[397] = 130;
        indices[398] = 61;
        indices[399] = 61;
        indices[400] = 111;
        indices[401] = 10;

        indices[402] = 20;
        indices[403] = 131;
        indices[404] = 61;
        indices[405] = 61;
        indices[406] = 130;
        indices[407] = 20;

        // Center 61 ends this row the same way 51 did. It uses six tail indices, 222–227: (222,
        // 223, 61)/(61, 131, 224) here.
        indices[408] = 222;
        indices[409] = 223;
        indices[410] = 61;
        indices[411] = 61;
        indices[412] = 131;
        indices[413] = 224;

        // (225, 111, 61)/(61, 226, 227). Index 111 is the only ordinary index here, and it matches
        // the one center 51 used at indices[169].
        indices[414] = 225;
        indices[415] = 111;
        indices[416] = 61;
        indices[417] = 61;
        indices[418] = 226;
        indices[419] = 227;

        // indices[420] starts the next row of four-run rings, centers 62 to 71, with corners taken
        // from 11, 21, 22 and 12 onward.
        indices[420] = 11;
        indices[421] = 132;
        indices[422] = 62;
        indices[423] = 62;
        indices[424] = 113;
        indices[425] = 11;

        indices[426] = 21;
        indices[427] = 133;
        indices[428] = 62;
        indices[429] = 62;
        indices[430] = 132;
        indices[431] = 21;

        indices[432] = 22;
        indices[433] = 134;
        indices[434] = 62;
        indices[435] = 62;
        indices[436] = 133;
        indices[437] = 22;

        indices[438] = 12;
        indices[439] = 113;
        indices[440] = 62;
        indices[441] = 62;
        indices[442] = 134;
        indices[443] = 12;

        // Center 63: corners 12, 22, 23 and 13, with edges 134, 135, 136 and 115.
        indices[444] = 12;
        indices[445] = 134;
        indices[446] = 63;
        indices[447] = 63;
        indices[448] = 115;
        indices[449] = 12;

        indices[450] = 22;
        indices[451] = 135;
        indices[452] = 63;
        indices[453] = 63;
        indices[454] = 134;
        indices[455] = 22;

        indices[456] = 23;
        indices[457] = 136;
        indices[458] = 63;
        indices[459] = 63;
        indices[460] = 135;
        indices[461] = 23;

        indices[462] = 13;
        indices[463] = 115;
        indices[464] = 63;
        indices[465] = 63;
        indices[466] = 136;
        indices[467] = 13;

        // Center 64: corners 13, 23, 24 and 14, with edges 136, 137, 138 and 117.
        indices[468] = 13;
        indices[469] = 136;
        indices[470] = 64;
        indices[471] = 64;
        indices[472] = 117;
        indices[473] = 13;

        indices[474] = 23;
        indices[475] = 137;
        indices[476] = 64;
        indices[477] = 64;
        indices[478] = 136;
        indices[479] = 23;

        indices[480] = 24;
        indices[481] = 138;
        indices[482] = 64;
        indices[483] = 64;
        indices[484] = 137;
        indices[485] = 24;

        indices[486] = 14;
        indices[487] = 117;
        indices[488] = 64;
        indices[489] = 64;
        indices[490] = 138;
        indices[491] = 14;

        indices[492] = 14;
        indices[493] = 138;
        indices[494] = 65;
        indices[495] = 65;
        indices[496] = 119;
        indices[497] = 14;

        indices[498] = 24;
        indices[499] = 139;
        indices[500] = 65;
        indices[501] = 65;
        indices[502] = 138;
        indices[503] = 24;

        indices[504] = 25;
        indices[505] = 140;
        indices[506] = 65;
        indices[507] = 65;
        indices[508] = 139;
        indices[509] = 25;

        indices[510] = 15;
        indices[511] = 119;
        indices[512] = 65;
        indices[513] = 65;
        indices[514] = 140;
        indices[515] = 15;

        // Center 66: corners 15, 25, 26 and 16, with edges 140, 141, 142 and 121.
        indices[516] = 15;
        indices[517] = 140;
        indices[518] = 66;
        indices[519] = 66;
        indices[520] = 121;
        indices[521] = 15;

        indices[522] = 25;
        indices[523] = 141;
        indices[524] = 66;
        indices[525] = 66;
        indices[526] = 140;
        indices[527] = 25;

        indices[528] = 26;
        indices[529] = 142;
        indices[530] = 66;
        indices[531] = 66;
        indices[532] = 141;
        indices[533] = 26;

        indices[534] = 16;
        indices[535] = 121;
        indices[536] = 66;
        indices[537] = 66;
        indices[538] = 142;
        indices[539] = 16;

        indices[540] = 16;
        indices[541] = 142;
        indices[542] = 67;
        indices[543] = 67;
        indices[544] = 123;
        indices[545] = 16;

        indices[546] = 26;
        indices[547] = 143;
        indices[548] = 67;
        indices[549] = 67;
        indices[550] = 142;
        indices[551] = 26;

        indices[552] = 27;
        indices[553] = 144;
        indices[554] = 67;
        indices[555] = 67;
        indices[556] = 143;
        indices[557] = 27;

        indices[558] = 17;
        indices[559] = 123;
        indices[560] = 67;
        indices[561] = 67;
        indices[562] = 144;
        indices[563] = 17;

        indices[564] = 17;
        indices[565] = 144;
        indices[566] = 68;
        indices[567] = 68;
        indices[568] = 125;
        indices[569] = 17;

        indices[570] = 27;
        indices[571] = 145;
        indices[572] = 68;
        indices[573] = 68;
        indices[574] = 144;
        indices[575] = 27;

        indices[576] = 28;
        indices[577] = 146;
        indices[578] = 68;
        indices[579] = 68;
        indices[580] = 145;
        indices[581] = 28;

        indices[582] = 18;
        indices[583] = 125;
        indices[584] = 68;
        indices[585] = 68;
        indices[586] = 146;
        indices[587] = 18;

        // Center 69: corners 18, 28, 29 and 19, with edges 146, 147, 148 and 127.
        indices[588] = 18;
        indices[589] = 146;
        indices[590] = 69;
        indices[591] = 69;
        indices[592] = 127;
        indices[593] = 18;

        indices[594] = 28;
        indices[595] = 147;
        indices[596] = 69;
        indices[597] = 69;
        indices[598] = 146;
        indices[599] = 28;

        indices[600] = 29;
        indices[601] = 148;
        indices[602] = 69;
        indices[603] = 69;
        indices[604] = 147;
        indices[605] = 29;

        indices[606] = 19;
        indices[607] = 127;
        indices[608] = 69;
        indices[609] = 69;
        indices[610] = 148;
        indices[611] = 19;

        indices[612] = 19;
        indices[613] = 148;
        indices[614] = 70;
        indices[615] = 70;
        indices[616] = 129;
        indices[617] = 19;

        indices[618] = 29;
        indices[619] = 149;
        indices[620] = 70;
        indices[621] = 70;
        indices[622] = 148;
        indices[623] = 29;

        indices[624] = 30;
        indices[625] = 150;
        indices[626] = 70;
        indices[627] = 70;
        indices[628] = 149;
        indices[629] = 30;

        indices[630] = 20;
        indices[631] = 129;
        indices[632] = 70;
        indices[633] = 70;
        indices[634] = 150;
        indices[635] = 20;

        // Center 71 again has two ordinary runs, (20, 150, 71)/(71, 131, 20) and (30, 151,
        // 71)/(71, 150, 30), before its tail runs.
        indices[636] = 20;
        indices[637] = 150;
        indices[638] = 71;
        indices[639] = 71;
        indices[640] = 131;
        indices[641] = 20;

        indices[642] = 30;
        indices[643] = 151;
        indices[644] = 71;
        indices[645] = 71;
        indices[646] = 150;
        indices[647] = 30;

        // Tail runs for center 71 use 228–233, following straight on from center 61's 222–227.
        indices[648] = 228;
        indices[649] = 229;
        indices[650] = 71;
        indices[651] = 71;
        indices[652] = 151;
        indices[653] = 230;

        indices[654] = 231;
        indices[655] = 131;
        indices[656] = 71;
        indices[657] = 71;
        indices[658] = 232;
        indices[659] = 233;

        // indices[660] starts the row of centers 72 to 81, beginning with corners 21, 31, 32 and
        // 22.
        indices[660] = 21;
        indices[661] = 152;
        indices[662] = 72;
        indices[663] = 72;
        indices[664] = 133;
        indices[665] = 21;

        indices[666] = 31;
        indices[667] = 153;
        indices[668] = 72;
        indices[669] = 72;
        indices[670] = 152;
        indices[671] = 31;

        indices[672] = 32;
        indices[673] = 154;
        indices[674] = 72;
        indices[675] = 72;
        indices[676] = 153;
        indices[677] = 32;

        indices[678] = 22;
        indices[679] = 133;
        indices[680] = 72;
        indices[681] = 72;
        indices[682] = 154;
        indices[683] = 22;

        // Center 73: corners 22, 32, 33 and 23, with edges 154, 155, 156 and 135.
        indices[684] = 22;
        indices[685] = 154;
        indices[686] = 73;
        indices[687] = 73;
        indices[688] = 135;
        indices[689] = 22;

        indices[690] = 32;
        indices[691] = 155;
        indices[692] = 73;
        indices[693] = 73;
        indices[694] = 154;
        indices[695] = 32;

        indices[696] = 33;
        indices[697] = 156;
        indices[698] = 73;
        indices[699] = 73;
        indices[700] = 155;
        indices[701] = 33;

        indices[702] = 23;
        indices[703] = 135;
        indices[704] = 73;
        indices[705] = 73;
        indices[706] = 156;
        indices[707] = 23;

        indices[708] = 23;
        indices[709] = 156;
        indices[710] = 74;
        indices[711] = 74;
        indices[712] = 137;
        indices[713] = 23;

        indices[714] = 33;
        indices[715] = 157;
        indices[716] = 74;
        indices[717] = 74;
        indices[718] = 156;
        indices[719] = 33;

        indices[720] = 34;
        indices[721] = 158;
        indices[722] = 74;
        indices[723] = 74;
        indices[724] = 157;
        indices[725] = 34;

        indices[726] = 24;
        indices[727] = 137;
        indices[728] = 74;
        indices[729] = 74;
        indices[730] = 158;
        indices[731] = 24;

        indices[732] = 24;
        indices[733] = 158;
        indices[734] = 75;
        indices[735] = 75;
        indices[736] = 139;
        indices[737] = 24;

        indices[738] = 34;
        indices[739] = 159;
        indices[740] = 75;
        indices[741] = 75;
        indices[742] = 158;
        indices[743] = 34;

        indices[744] = 35;
        indices[745] = 160;
        indices[746] = 75;
        indices[747] = 75;
        indices[748] = 159;
        indices[749] = 35;

        indices[750] = 25;
        indices[751] = 139;
        indices[752] = 75;
        indices[753] = 75;
        indices[754] = 160;
        indices[755] = 25;

        // Center 76: corners 25, 35, 36 and 26, with edges 160, 161, 162 and 141.
        indices[756] = 25;
        indices[757] = 160;
        indices[758] = 76;
        indices[759] = 76;
        indices[760] = 141;
        indices[761] = 25;

        indices[762] = 35;
        indices[763] = 161;
        indices[764] = 76;
        indices[765] = 76;
        indices[766] = 160;
        indices[767] = 35;

        indices[768] = 36;
        indices[769] = 162;
        indices[770] = 76;
        indices[771] = 76;
        indices[772] = 161;
        indices[773] = 36;

        indices[774] = 26;
        indices[775] = 141;
        indices[776] = 76;
        indices[777] = 76;
        indices[778] = 162;
        indices[779] = 26;

        indices[780] = 26;
        indices[781] = 162;
        indices[782] = 77;
        indices[783] = 77;
        indices[784] = 143;
        indices[785] = 26;

        indices[786] = 36;
        indices[787] = 163;
        indices[788] = 77;
        indices[789] = 77;
        indices[790] = 162;
        indices[791] = 36;

        indices[792] = 37;
        indices[793] = 164;
        indices[794] = 77;
        indices[795] = 77;
        indices[796] = 163;
        indices[797] = 37;

        indices[798] = 27;
        indices[799] = 143;
        indices[800] = 77;
        indices[801] = 77;
        indices[802] = 164;
        indices[803] = 27;

        // Center 78: corners 27, 37, 38 and 28, with edges 164, 165, 166 and 145.
        indices[804] = 27;
        indices[805] = 164;
        indices[806] = 78;
        indices[807] = 78;
        indices[808] = 145;
        indices[809] = 27;

        indices[810] = 37;
        indices[811] = 165;
        indices[812] = 78;
        indices[813] = 78;
        indices[814] = 164;
        indices[815] = 37;

        indices[816] = 38;
        indices[817] = 166;
        indices[818] = 78;
        indices[819] = 78;
        indices[820] = 165;
        indices[821] = 38;

        indices[822] = 28;
        indices[823] = 145;
        indices[824] = 78;
        indices[825] = 78;
        indices[826] = 166;
        indices[827] = 28;

        indices[828] = 28;
        indices[829] = 166;
        indices[830] = 79;
        indices[831] = 79;
        indices[832] = 147;
        indices[833] = 28;

        indices[834] = 38;
        indices[835] = 167;
        indices[836] = 79;
        indices[837] = 79;
        indices[838] = 166;
        indices[839] = 38;

        indices[840] = 39;
        indices[841] = 168;
        indices[842] = 79;
        indices[843] = 79;
        indices[844] = 167;
        indices[845] = 39;

        indices[846] = 29;
        indices[847] = 147;
        indices[848] = 79;
        indices[849] = 79;
        indices[850] = 168;
        indices[851] = 29;

        // Center 80: corners 29, 39, 40 and 30, with edges 168, 169, 170 and 149.
        indices[852] = 29;
        indices[853] = 168;
        indices[854] = 80;
        indices[855] = 80;
        indices[856] = 149;
        indices[857] = 29;

        indices[858] = 39;
        indices[859] = 169;
        indices[860] = 80;
        indices[861] = 80;
        indices[862] = 168;
        indices[863] = 39;

        indices[864] = 40;
        indices[865] = 170;
        indices[866] = 80;
        indices[867] = 80;
        indices[868] = 169;
        indices[869] = 40;

        indices[870] = 30;
        indices[871] = 149;
        indices[872] = 80;
        indices[873] = 80;
        indices[874] = 170;
        indices[875] = 30;

        // Center 81 has two ordinary runs, (30, 170, 81)/(81, 151, 30) and (40, 171, 81)/(81, 170,
        // 40). Its tail runs below use 234–239.
        indices[876] = 30;
        indices[877] = 170;
        indices[878] = 81;
        indices[879] = 81;
        indices[880] = 151;
        indices[881] = 30;

        indices[882] = 40;
        indices[883] = 171;
        indices[884] = 81;
        indices[885] = 81;
        indices[886] = 170;
        indices[887] = 40;

        indices[888] = 234;
        indices[889] = 235;
        indices[890] = 81;
        indices[891] = 81;
        indices[892] = 171;
        indices[893] = 236;

        indices[894] = 237;
        indices[895] = 151;
        indices[896] = 81;
        indices[897] = 81;
        indices[898] = 238;
        indices[899] = 239;

        // From indices[900], the last row, centers 82 to 91, goes back to three runs per center.
        // Center 82 uses only ordinary indices: (41, 172, 82)/(82, 173, 41), (32, 153, 82)/(82,
        // 172, 32) and (31, 173, 82)/(82, 153, 31).
        indices[900] = 41;
        indices[901] = 172;
        indices[902] = 82;
        indices[903] = 82;
        indices[904] = 173;
        indices[905] = 41;

        indices[906] = 32;
        indices[907] = 153;
        indices[908] = 82;
        indices[909] = 82;
        indices[910] = 172;
        indices[911] = 32;

        indices[912] = 31;
        indices[913] = 173;
        indices[914] = 82;
        indices[915] = 82;
        indices[916] = 153;
        indices[917] = 31;

        // Centers 83 to 90 each take four tail indices, starting at 240 + 4 × (c − 83). So 83 uses
        // 240–243 and 90 uses 268–271.
        indices[918] = 240;
        indices[919] = 174;
        indices[920] = 83;
        indices[921] = 83;
        indices[922] = 241;
        indices[923] = 242;

        indices[924] = 33;
        indices[925] = 155;
        indices[926] = 83;
        indices[927] = 83;
        indices[928] = 174;
        indices[929] = 33;

        // (32, 243, 83)/(83, 155, 32). Here the tail index sits in the middle of the first
        // triangle rather than at its start.
        indices[930] = 32;
        indices[931] = 243;
        indices[932] = 83;
        indices[933] = 83;
        indices[934] = 155;
        indices[935] = 32;

        indices[936] = 244;
        indices[937] = 175;
        indices[938] = 84;
        indices[939] = 84;
        indices[940] = 245;
        indices[941] = 246;

        indices[942] = 34;
        indices[943] = 157;
        indices[944] = 84;
        indices[945] = 84;
        indices[946] = 175;
        indices[947] = 34;

        indices[948] = 33;
        indices[949] = 247;
        indices[950] = 84;
        indices[951] = 84;
        indices[952] = 157;
        indices[953] = 33;

        // Center 85 uses 248–251: 240 + 4 × 2 = 248.
        indices[954] = 248;
        indices[955] = 176;
        indices[956] = 85;
        indices[957] = 85;
        indices[958] = 249;
        indices[959] = 250;

        indices[960] = 35;
        indices[961] = 159;
        indices[962] = 85;
        indices[963] = 85;
        indices[964] = 176;
        indices[965] = 35;

        indices[966] = 34;
        indices[967] = 251;
        indices[968] = 85;
        indices[969] = 85;
        indices[970] = 159;
        indices[971] = 34;

        indices[972] = 252;
        indices[973] = 177;
        indices[974] = 86;
        indices[975] = 86;
        indices[976] = 253;
        indices[977] = 254;

        indices[978] = 36;
        indices[979] = 161;
        indices[980] = 86;
        indices[981] = 86;
        indices[982] = 177;
        indices[983] = 36;

        indices[984] = 35;
        indices[985] = 255;
        indices[986] = 86;
        indices[987] = 86;
        indices[988] = 161;
        indices[989] = 35;

        // Center 87 uses 256–259: 240 + 4 × 4 = 256.
        indices[990] = 256;
        indices[991] = 178;
        indices[992] = 87;
        indices[993] = 87;
        indices[994] = 257;
        indices[995] = 258;

        indices[996] = 37;
        indices[997] = 163;
        indices[998] = 87;
        indices[999] = 87;
        indices[1000] = 178;
        indices[1001] = 37;

        indices[1002] = 36;
        indices[1003] = 259;
        indices[1004] = 87;
        indices[1005] = 87;
        indices[1006] = 163;
        indices[1007] = 36;

        indices[1008] = 260;
        indices[1009] = 179;
        indices[1010] = 88;
        indices[1011] = 88;
        indices[1012] = 261;
        indices[1013] = 262;

        indices[1014] = 38;
        indices[1015] = 165;
        indices[1016] = 88;
        indices[1017] = 88;
        indices[1018] = 179;
        indices[1019] = 38;

        indices[1020] = 37;
        indices[1021] = 263;
        indices[1022] = 88;
        indices[1023] = 88;
        indices[1024] = 165;
        indices[1025] = 37;

        // Center 89 uses 264–267: 240 + 4 × 6 = 264.
        indices[1026] = 264;
        indices[1027] = 180;
        indices[1028] = 89;
        indices[1029] = 89;
        indices[1030] = 265;
        indices[1031] = 266;

        indices[1032] = 39;
        indices[1033] = 167;
        indices[1034] = 89;
        indices[1035] = 89;
        indices[1036] = 180;
        indices[1037] = 39;

        indices[1038] = 38;
        indices[1039] = 267;
        indices[1040] = 89;
        indices[1041] = 89;
        indices[1042] = 167;
        indices[1043] = 38;

        indices[1044] = 268;
        indices[1045] = 181;
        indices[1046] = 90;
        indices[1047] = 90;
        indices[1048] = 269;
        indices[1049] = 270;

        indices[1050] = 40;
        indices[1051] = 169;
        indices[1052] = 90;
        indices[1053] = 90;
        indices[1054] = 181;
        indices[1055] = 40;

        indices[1056] = 39;
        indices[1057] = 271;
        indices[1058] = 90;
        indices[1059] = 90;
        indices[1060] = 169;
        indices[1061] = 39;

        // Center 91 takes the last eight tail indices, 272–279. Index 279 is the highest value in
        // the array and equals NUM_VERTEX − 1, so the draw never reads past the vertex buffer.
        indices[1062] = 272;
        indices[1063] = 273;
        indices[1064] = 91;
        indices[1065] = 91;
        indices[1066] = 274;
        indices[1067] = 275;

        indices[1068] = 276;
        indices[1069] = 171;
        indices[1070] = 91;
        indices[1071] = 91;
        indices[1072] = 277;
        indices[1073] = 278;

        // This final run fills indices[1074] to indices[1079], the last slots of the 1080-entry
        // array.
        indices[1074] = 40;
        indices[1075] = 279;
        indices[1076] = 91;
        indices[1077] = 91;
        indices[1078] = 171;
        indices[1079] = 40;

        // Positions, three floats per vertex in index order, so vertex i occupies floats 3i to 3i
        // + 2. Vertex 0 is (-254.18832, 134.54633, 227.8747). The later part of the list repeats
        // that triple, and other earlier positions, many times. This gives separate vertices that
        // sit at the same point in space, each free to carry its own texture coordinate.
        vertices = new float[]{-254.18832F, 134.54633F, 227.8747F, -131.92902F, 244.93063F, 208.79565F, -212.04572F,
                222.62483F, 155.0391F, -280.30316F, 154.34177F, 125.165955F, -296.90576F, 53.158974F, 180.03635F,
                -269.88568F, -42.27516F, 166.2818F, -184.10373F, -82.50382F, 156.36662F, -77.42447F, -76.60666F,
                203.57935F, 14.502953F, 15.119284F, 290.9956F, 31.105667F, 116.30215F, 361.23874F, -19.584747F,
                188.29338F, 307.32257F, -229.36319F, 273.3798F, 126.294785F, -335.9241F, 223.77966F, 103.81853F,
                -261.062F, 76.959045F, -12.946877F, -203.22125F, -83.425255F, 92.02933F, -132.56201F, -196.11183F,
                67.351F, 17.922943F, -245.63464F, 74.05775F, 172.5071F, -137.02254F, 162.62077F, 290.39062F, 43.985558F,
                218.11478F, 232.5497F, 204.36984F, 317.82077F, -30.855507F, 282.86887F, 218.76172F, -130.77197F,
                233.6541F, -50.798706F, -245.53128F, 206.02979F, -73.274994F, -206.44185F, 108.50903F, -190.04037F,
                -187.27321F, -51.875237F, -85.06424F, -155.56503F, -213.86166F, -109.74252F, -31.77024F, -285.3603F,
                -103.03578F, 149.50412F, -188.19684F, -14.472809F, 306.33887F, -9.356949F, 41.021145F, 287.16998F,
                151.02731F, 140.72717F, 59.537354F, 231.69467F, 41.668217F, 72.362976F, 148.56737F, -252.44662F,
                -31.720268F, 141.84703F, -306.2032F, -101.50058F, 59.500618F, -336.07635F, -167.2722F, -41.682175F,
                -281.20593F, -114.033516F, -123.05299F, -294.96048F, -11.124268F, -178.86703F, -304.87564F, 78.42769F,
                -185.54266F, -257.663F, 144.13655F, -90.25632F, -170.24673F, 209.90822F, 10.92646F, -100.00366F,
                160.74072F, 79.3572F, -153.91968F, -11.9366455F, 3.168766F, -354.79007F, -181.94597F, 216.96846F,
                194.2458F, -247.52815F, 186.86684F, 164.31226F, -298.62177F, 131.36003F, 182.3635F, -301.99017F,
                55.035202F, 199.82588F, -266.28903F, 3.6603699F, 182.92166F, -196.981F, -17.718803F, 190.52174F,
                -120.539444F, 6.992134F, 245.09337F, -74.33615F, 78.03227F, 314.8493F, -66.07736F, 138.82385F,
                323.67886F, -112.63803F, 195.58932F, 258.794F, -238.35512F, 257.64685F, 157.98907F, -282.57996F,
                177.13855F, 90.05511F, -265.13293F, 43.192894F, 99.631386F, -232.39572F, -81.71626F, 144.76997F,
                -140.54202F, -161.18904F, 115.99247F, -4.453926F, -157.611F, 153.35059F, 123.88739F, -50.53412F,
                229.2683F, 175.25713F, 98.401085F, 325.8966F, 73.70293F, 208.32071F, 334.76825F, -102.26727F,
                261.22488F, 223.57716F, -284.0857F, 246.21106F, 45.92933F, -291.35754F, 163.32155F, -45.038254F,
                -208.42773F, 6.2472687F, -52.96257F, -167.99792F, -156.6406F, 11.121017F, -72.93696F, -271.49854F,
                -21.077621F, 95.277176F, -241.83301F, 42.238434F, 272.3922F, -69.71863F, 112.216354F, 335.92413F,
                120.76008F, 200.83914F, 149.0321F, 250.24352F, 205.33809F, -115.87192F, 275.87665F, 80.28323F,
                -81.20305F, 196.9797F, -178.43909F, -147.67563F, 143.96512F, -246.37308F, -173.1706F, 25.673222F,
                -236.79678F, -175.96974F, -114.88968F, -191.6582F, -92.79308F, -221.85614F, -220.4357F, 43.295013F,
                -238.21786F, -183.07764F, 180.31343F, -137.58598F, -107.15999F, 267.21954F, 13.004066F, -10.5316925F,
                208.60728F, 121.26878F, -1.6599884F, 54.88478F, 180.61797F, -112.85098F, 35.15027F, 112.79338F,
                -330.9501F, -37.168274F, 75.383835F, -360.88367F, -107.37842F, 4.0062675F, -342.83243F, -117.99894F,
                -56.44783F, -325.37006F, -47.07424F, -100.51471F, -342.27426F, 22.23378F, -135.73453F, -334.67422F,
                63.451828F, -112.98627F, -280.1026F, 116.90715F, -38.631012F, -210.34674F, 144.28249F, 18.845308F,
                -201.51715F, 104.458206F, 77.57349F, -266.4019F, -167.62572F, 206.91571F, 222.57645F, -172.36317F,
                244.82816F, 176.58987F, -219.01985F, 196.46094F, 183.16055F, -249.00157F, 194.59944F, 129.67284F,
                -279.7038F, 160.75676F, 173.53528F, -295.7334F, 105.60623F, 150.11815F, -300.1245F, 100.47082F,
                202.60681F, -290.91754F, -1.9458847F, 178.86519F, -287.7625F, 38.63031F, 195.65002F, -232.25298F,
                -73.18892F, 154.76659F, -239.01314F, 11.826277F, 187.74213F, -128.92291F, -93.67357F, 171.7062F,
                -173.09178F, 5.240368F, 214.56699F, -20.39603F, -42.193413F, 245.25725F, -114.58336F, 55.130188F,
                275.2957F, 38.64969F, 66.08053F, 339.1703F, -94.16259F, 115.416176F, 317.61218F, 21.519928F, 154.35199F,
                350.21774F, -104.34923F, 163.07106F, 287.5504F, -69.033295F, 224.34354F, 257.5351F, -178.26288F,
                267.59552F, 178.4794F, -301.67737F, 257.43698F, 120.4375F, -275.48157F, 228.46559F, 136.91228F,
                -309.58978F, 158.65547F, 35.228325F, -274.26035F, 112.45217F, 62.575504F, -228.72838F, -6.415077F,
                31.679161F, -252.183F, -23.807259F, 145.57785F, -175.17303F, -146.02985F, 91.0265F, -197.82933F,
                -128.26617F, 125.48308F, -63.366554F, -235.5542F, 59.683125F, -72.19611F, -173.34923F, 123.03577F,
                96.81607F, -207.63086F, 116.50972F, 61.351562F, -115.99806F, 193.30531F, 244.19035F, -49.289383F,
                187.97261F, 167.18031F, 25.394407F, 270.40894F, 289.633F, 131.21918F, 278.59677F, 145.10292F,
                161.65387F, 359.44513F, 109.77315F, 255.3959F, 284.18887F, -16.301079F, 240.73367F, 280.07568F,
                -141.4951F, 285.3603F, 162.59995F, -207.96591F, 260.75275F, 46.90894F, -204.34068F, 225.53622F,
                -56.656006F, -319.96997F, 218.36337F, 30.796291F, -235.01045F, 166.60277F, -141.86519F, -240.1947F,
                89.73352F, -100.112F, -193.4891F, 33.002502F, -145.41437F, -187.28577F, -78.69238F, 12.18882F,
                -178.9152F, -138.08252F, -86.06705F, -135.05228F, -222.5813F, -14.017349F, -104.37265F, -267.45493F,
                -117.410385F, 7.466667F, -284.28488F, -4.2592316F, 55.809967F, -254.07584F, -60.58383F, 185.31291F,
                -163.76889F, 90.40157F, 240.4482F, -102.31859F, 10.878998F, 331.07574F, 28.922722F, 138.69235F,
                324.87244F, 77.77222F, 101.50316F, 278.16656F, 197.34862F, 241.95496F, 184.35252F, 202.36674F,
                107.09532F, 0.3946457F, 277.17584F, 136.33276F, -44.15839F, 238.91537F, -14.493553F, -14.48233F,
                196.0235F, -157.94876F, 20.302246F, 159.68445F, -282.25784F, -130.51996F, 180.59186F, -199.5159F,
                -68.63444F, 109.021255F, -329.1749F, -154.58688F, 91.01905F, -273.8527F, -145.21832F, 8.070717F,
                -308.72958F, -186.08034F, -45.240364F, -190.85037F, -156.53864F, -87.52409F, -279.98257F, -144.3652F,
                -176.1399F, -210.9451F, -64.81976F, -158.3326F, -304.08115F, -27.9931F, -244.9212F, -213.3924F,
                38.51027F, -197.64284F, -287.1415F, 114.815704F, -202.26611F, -143.12292F, 113.982925F, -149.73662F,
                -213.59055F, 233.28307F, -60.416298F, -66.01936F, 189.16478F, -37.73385F, -119.67761F, 264.77643F,
                75.8431F, 23.01683F, 201.88707F, 46.808647F, -108.630066F, 128.66057F, 154.46558F, -56.352493F,
                123.632126F, 120.374115F, -201.31259F, -5.9164124F, 89.59274F, -351.6135F, 61.223984F, 91.99217F,
                -312.1976F, -64.05371F, 36.19082F, -361.23877F, -114.41386F, -24.095123F, -332.16724F, -77.15073F,
                -68.237915F, -339.12402F, -11.086105F, -103.09721F, -347.03192F, 37.519997F, -117.592316F, -320.2071F,
                71.12727F, -64.87804F, -259.47845F, 121.48747F, -4.5921097F, -217.16196F, 108.754196F, 40.238216F,
                -247.2237F, -254.18832F, 134.54633F, 227.8747F, -219.01985F, 196.46094F, 183.16055F, -254.18832F,
                134.54633F, 227.8747F, -219.01985F, 196.46094F, 183.16055F, -254.18832F, 134.54633F, 227.8747F,
                -279.7038F, 160.75676F, 173.53528F, -254.18832F, 134.54633F, 227.8747F, -279.7038F, 160.75676F,
                173.53528F, -254.18832F, 134.54633F, 227.8747F, -300.1245F, 100.47082F, 202.60681F, -254.18832F,
                134.54633F, 227.8747F, -300.1245F, 100.47082F, 202.60681F, -254.18832F, 134.54633F, 227.8747F,
                -287.7625F, 38.63031F, 195.65002F, -254.18832F, 134.54633F, 227.8747F, -287.7625F, 38.63031F,
                195.65002F, -254.18832F, 134.54633F, 227.8747F, -239.01314F, 11.826277F, 187.74213F, -254.18832F,
                134.54633F, 227.8747F, -239.01314F, 11.826277F, 187.74213F, -254.18832F, 134.54633F, 227.8747F,
                -173.09178F, 5.240368F, 214.56699F, -254.18832F, 134.54633F, 227.8747F, -173.09178F, 5.240368F,
                214.56699F, -254.18832F, 134.54633F, 227.8747F, -114.58336F, 55.130188F, 275.2957F, -254.18832F,
                134.54633F, 227.8747F, -114.58336F, 55.130188F, 275.2957F, -254.18832F, 134.54633F, 227.8747F,
                -94.16259F, 115.416176F, 317.61218F, -254.18832F, 134.54633F, 227.8747F, -94.16259F, 115.416176F,
                317.61218F, -254.18832F, 134.54633F, 227.8747F, -104.34923F, 163.07106F, 287.5504F, -167.62572F,
                206.91571F, 222.57645F, -254.18832F, 134.54633F, 227.8747F, -104.34923F, 163.07106F, 287.5504F,
                -131.92902F, 244.93063F, 208.79565F, -167.62572F, 206.91571F, 222.57645F, -131.92902F, 244.93063F,
                208.79565F, -229.36319F, 273.3798F, 126.294785F, -178.26288F, 267.59552F, 178.4794F, -229.36319F,
                273.3798F, 126.294785F, -131.92902F, 244.93063F, 208.79565F, -178.26288F, 267.59552F, 178.4794F,
                -131.92902F, 244.93063F, 208.79565F, -130.77197F, 233.6541F, -50.798706F, -207.96591F, 260.75275F,
                46.90894F, -130.77197F, 233.6541F, -50.798706F, -229.36319F, 273.3798F, 126.294785F, -207.96591F,
                260.75275F, 46.90894F, -229.36319F, 273.3798F, 126.294785F, 72.362976F, 148.56737F, -252.44662F,
                -14.48233F, 196.0235F, -157.94876F, 72.362976F, 148.56737F, -252.44662F, -130.77197F, 233.6541F,
                -50.798706F, -14.48233F, 196.0235F, -157.94876F, -130.77197F, 233.6541F, -50.798706F, -11.9366455F,
                3.168766F, -354.79007F, -5.9164124F, 89.59274F, -351.6135F, -11.9366455F, 3.168766F, -354.79007F,
                -5.9164124F, 89.59274F, -351.6135F, -11.9366455F, 3.168766F, -354.79007F, -64.05371F, 36.19082F,
                -361.23877F, -11.9366455F, 3.168766F, -354.79007F, -64.05371F, 36.19082F, -361.23877F, -11.9366455F,
                3.168766F, -354.79007F, -114.41386F, -24.095123F, -332.16724F, -11.9366455F, 3.168766F, -354.79007F,
                -114.41386F, -24.095123F, -332.16724F, -11.9366455F, 3.168766F, -354.79007F, -77.15073F, -68.237915F,
                -339.12402F, -11.9366455F, 3.168766F, -354.79007F, -77.15073F, -68.237915F, -339.12402F, -11.9366455F,
                3.168766F, -354.79007F, -11.086105F, -103.09721F, -347.03192F, -11.9366455F, 3.168766F, -354.79007F,
                -11.086105F, -103.09721F, -347.03192F, -11.9366455F, 3.168766F, -354.79007F, 37.519997F, -117.592316F,
                -320.2071F, -11.9366455F, 3.168766F, -354.79007F, 37.519997F, -117.592316F, -320.2071F, -11.9366455F,
                3.168766F, -354.79007F, 71.12727F, -64.87804F, -259.47845F, -11.9366455F, 3.168766F, -354.79007F,
                71.12727F, -64.87804F, -259.47845F, -11.9366455F, 3.168766F, -354.79007F, 121.48747F, -4.5921097F,
                -217.16196F, -11.9366455F, 3.168766F, -354.79007F, 121.48747F, -4.5921097F, -217.16196F, -11.9366455F,
                3.168766F, -354.79007F, 61.223984F, 91.99217F, -312.1976F, 108.754196F, 40.238216F, -247.2237F,
                -11.9366455F, 3.168766F, -354.79007F, 72.362976F, 148.56737F, -252.44662F, 61.223984F, 91.99217F,
                -312.1976F, 72.362976F, 148.56737F, -252.44662F, 108.754196F, 40.238216F, -247.2237F};

        // Two floats (u, v) per vertex, in the same order as vertices, all between 0 and 1. Vertex
        // 0 maps to (0.0, 1.0). Most rows step u by 0.1 or 0.05 and keep one v per row; for
        // example, u runs 0.0, 0.1 … 0.9 at v = 0.6.
        textureCoords = new float[]{0.0F, 1.0F, 0.0F, 0.8F, 0.091667F, 0.795833F, 0.191667F, 0.795833F, 0.291667F, 0.795833F,
                0.391667F, 0.795833F, 0.491667F, 0.795833F, 0.591667F, 0.795833F, 0.691667F, 0.795833F, 0.791667F,
                0.795833F, 0.891667F, 0.795833F, 0.0F, 0.6F, 0.1F, 0.6F, 0.2F, 0.6F, 0.3F, 0.6F, 0.4F, 0.6F, 0.5F, 0.6F,
                0.6F, 0.6F, 0.7F, 0.6F, 0.8F, 0.6F, 0.9F, 0.6F, 0.0F, 0.4F, 0.1F, 0.4F, 0.2F, 0.4F, 0.3F, 0.4F, 0.4F,
                0.4F, 0.5F, 0.4F, 0.6F, 0.4F, 0.7F, 0.4F, 0.8F, 0.4F, 0.9F, 0.4F, 0.0F, 0.2F, 0.091667F, 0.204167F,
                0.191667F, 0.204167F, 0.291667F, 0.204167F, 0.391667F, 0.204167F, 0.491667F, 0.204167F, 0.591667F,
                0.204167F, 0.691667F, 0.204167F, 0.791667F, 0.204167F, 0.891667F, 0.204167F, 0.0F, 0.0F, 0.033333F,
                0.866667F, 0.133333F, 0.866667F, 0.233333F, 0.866667F, 0.333333F, 0.866667F, 0.433333F, 0.866667F,
                0.533333F, 0.866667F, 0.633333F, 0.866667F, 0.733333F, 0.866667F, 0.833333F, 0.866667F, 0.933333F,
                0.866667F, 0.05F, 0.7F, 0.15F, 0.7F, 0.25F, 0.7F, 0.35F, 0.7F, 0.45F, 0.7F, 0.55F, 0.7F, 0.65F, 0.7F,
                0.75F, 0.7F, 0.85F, 0.7F, 0.95F, 0.7F, 0.05F, 0.5F, 0.15F, 0.5F, 0.25F, 0.5F, 0.35F, 0.5F, 0.45F, 0.5F,
                0.55F, 0.5F, 0.65F, 0.5F, 0.75F, 0.5F, 0.85F, 0.5F, 0.95F, 0.5F, 0.05F, 0.3F, 0.15F, 0.3F, 0.25F, 0.3F,
                0.35F, 0.3F, 0.45F, 0.3F, 0.55F, 0.3F, 0.65F, 0.3F, 0.75F, 0.3F, 0.85F, 0.3F, 0.95F, 0.3F, 0.033333F,
                0.133333F, 0.133333F, 0.133333F, 0.233333F, 0.133333F, 0.333333F, 0.133333F, 0.433333F, 0.133333F,
                0.533333F, 0.133333F, 0.633333F, 0.133333F, 0.733333F, 0.133333F, 0.833333F, 0.133333F, 0.933333F,
                0.133333F, 0.0F, 0.9F, 0.045833F, 0.791667F, 0.05F, 0.9F, 0.145833F, 0.791667F, 0.15F, 0.9F, 0.245833F,
                0.791667F, 0.25F, 0.9F, 0.345833F, 0.791667F, 0.35F, 0.9F, 0.445833F, 0.791667F, 0.45F, 0.9F, 0.545833F,
                0.791667F, 0.55F, 0.9F, 0.645833F, 0.791667F, 0.65F, 0.9F, 0.745833F, 0.791667F, 0.75F, 0.9F, 0.845833F,
                0.791667F, 0.85F, 0.9F, 0.945833F, 0.791667F, 0.0F, 0.7F, 0.05F, 0.6F, 0.1F, 0.7F, 0.15F, 0.6F, 0.2F,
                0.7F, 0.25F, 0.6F, 0.3F, 0.7F, 0.35F, 0.6F, 0.4F, 0.7F, 0.45F, 0.6F, 0.5F, 0.7F, 0.55F, 0.6F, 0.6F,
                0.7F, 0.65F, 0.6F, 0.7F, 0.7F, 0.75F, 0.6F, 0.8F, 0.7F, 0.85F, 0.6F, 0.9F, 0.7F, 0.95F, 0.6F, 0.0F,
                0.5F, 0.05F, 0.4F, 0.1F, 0.5F, 0.15F, 0.4F, 0.2F, 0.5F, 0.25F, 0.4F, 0.3F, 0.5F, 0.35F, 0.4F, 0.4F,
                0.5F, 0.45F, 0.4F, 0.5F, 0.5F, 0.55F, 0.4F, 0.6F, 0.5F, 0.65F, 0.4F, 0.7F, 0.5F, 0.75F, 0.4F, 0.8F,
                0.5F, 0.85F, 0.4F, 0.9F, 0.5F, 0.95F, 0.4F, 0.0F, 0.3F, 0.045833F, 0.208333F, 0.1F, 0.3F, 0.145833F,
                0.208333F, 0.2F, 0.3F, 0.245833F, 0.208333F, 0.3F, 0.3F, 0.345833F, 0.208333F, 0.4F, 0.3F, 0.445833F,
                0.208333F, 0.5F, 0.3F, 0.545833F, 0.208333F, 0.6F, 0.3F, 0.645833F, 0.208333F, 0.7F, 0.3F, 0.745833F,
                0.208333F, 0.8F, 0.3F, 0.845833F, 0.208333F, 0.9F, 0.3F, 0.945833F, 0.208333F, 0.05F, 0.1F, 0.0F, 0.1F,
                0.15F, 0.1F, 0.25F, 0.1F, 0.35F, 0.1F, 0.45F, 0.1F, 0.55F, 0.1F, 0.65F, 0.1F, 0.75F, 0.1F, 0.85F, 0.1F,
                0.1F, 1.0F, 0.1F, 0.9F, 0.1F, 1.0F, 0.1F, 0.9F, 0.2F, 1.0F, 0.2F, 0.9F, 0.2F, 1.0F, 0.2F, 0.9F, 0.3F,
                1.0F, 0.3F, 0.9F, 0.3F, 1.0F, 0.3F, 0.9F, 0.4F, 1.0F, 0.4F, 0.9F, 0.4F, 1.0F, 0.4F, 0.9F, 0.5F, 1.0F,
                0.5F, 0.9F, 0.5F, 1.0F, 0.5F, 0.9F, 0.6F, 1.0F, 0.6F, 0.9F, 0.6F, 1.0F, 0.6F, 0.9F, 0.7F, 1.0F, 0.7F,
                0.9F, 0.7F, 1.0F, 0.7F, 0.9F, 0.8F, 1.0F, 0.8F, 0.9F, 0.8F, 1.0F, 0.8F, 0.9F, 0.9F, 1.0F, 0.9F, 0.9F,
                0.95F, 0.9F, 0.9F, 1.0F, 0.9F, 0.9F, 1.0F, 0.8F, 0.95F, 0.9F, 1.0F, 0.8F, 1.0F, 0.6F, 1.0F, 0.7F, 1.0F,
                0.6F, 1.0F, 0.8F, 1.0F, 0.7F, 1.0F, 0.8F, 1.0F, 0.4F, 1.0F, 0.5F, 1.0F, 0.4F, 1.0F, 0.6F, 1.0F, 0.5F,
                1.0F, 0.6F, 1.0F, 0.2F, 1.0F, 0.3F, 1.0F, 0.2F, 1.0F, 0.4F, 1.0F, 0.3F, 1.0F, 0.4F, 0.1F, 0.0F, 0.1F,
                0.1F, 0.1F, 0.0F, 0.1F, 0.1F, 0.2F, 0.0F, 0.2F, 0.1F, 0.2F, 0.0F, 0.2F, 0.1F, 0.3F, 0.0F, 0.3F, 0.1F,
                0.3F, 0.0F, 0.3F, 0.1F, 0.4F, 0.0F, 0.4F, 0.1F, 0.4F, 0.0F, 0.4F, 0.1F, 0.5F, 0.0F, 0.5F, 0.1F, 0.5F,
                0.0F, 0.5F, 0.1F, 0.6F, 0.0F, 0.6F, 0.1F, 0.6F, 0.0F, 0.6F, 0.1F, 0.7F, 0.0F, 0.7F, 0.1F, 0.7F, 0.0F,
                0.7F, 0.1F, 0.8F, 0.0F, 0.8F, 0.1F, 0.8F, 0.0F, 0.8F, 0.1F, 0.9F, 0.0F, 0.95F, 0.1F, 0.9F, 0.1F, 0.9F,
                0.0F, 1.0F, 0.2F, 0.95F, 0.1F, 1.0F, 0.2F, 0.9F, 0.1F};

        // Normals, three floats per vertex in vertex order, each of unit length; for the first
        // one, 0.519088² + 0.250509² + 0.817186² ≈ 1.0. The tail repeats (-0.519088, 0.250509,
        // 0.817186) in the same alternating pattern in which vertex 0's position repeats, so those
        // duplicated vertices keep matching normals.
        normals = new float[]{-0.519088F, 0.250509F, 0.817186F, -0.487096F, 0.356718F, 0.797176F, -0.556422F,
                0.186796F, 0.809631F, -0.95196F, 0.305673F, -0.01835F, -0.947023F, -0.121089F, -0.297463F, -0.821807F,
                -0.559596F, 0.107167F, -0.214144F, -0.506934F, 0.834961F, -0.224127F, -0.591795F, 0.774304F, -0.054592F,
                -0.618953F, 0.783529F, -0.102276F, -0.108583F, 0.988812F, -0.354914F, 0.515767F, 0.779757F, -0.194017F,
                0.978081F, 0.075601F, -0.926911F, 0.055166F, 0.371205F, -0.893122F, -0.412997F, -0.178228F, -0.881535F,
                -0.367956F, -0.295812F, -0.590048F, -0.741799F, 0.318712F, -0.022481F, -0.830913F, 0.555948F, 0.387524F,
                -0.670215F, 0.632959F, 0.627614F, -0.479912F, 0.613013F, 0.504679F, 0.529286F, 0.682024F, -0.032183F,
                0.957475F, 0.286716F, 0.002341F, 0.953338F, -0.301896F, -0.493362F, 0.738913F, -0.458913F, -0.868563F,
                -0.052084F, -0.492835F, -0.981886F, -0.172829F, -0.077648F, -0.83566F, -0.543503F, -0.079228F,
                0.042224F, -0.986926F, -0.155547F, 0.669998F, -0.734912F, -0.104915F, 0.923389F, -0.199466F, -0.327973F,
                0.626376F, 0.686202F, -0.369837F, 0.323698F, 0.892131F, -0.315154F, 0.552868F, 0.747388F, -0.36844F,
                -0.109494F, 0.777541F, -0.619226F, -0.580949F, 0.28589F, -0.762079F, -0.879331F, -0.062879F, -0.472042F,
                -0.576238F, -0.472032F, -0.667185F, -0.108841F, -0.685325F, -0.720058F, 0.717612F, -0.468859F,
                -0.514979F, 0.803438F, -0.059116F, -0.592446F, 0.859913F, 0.026454F, -0.509755F, 0.793277F, 0.451388F,
                -0.408609F, 0.312961F, -0.106315F, -0.943797F, -0.544812F, 0.640641F, 0.541071F, -0.629204F, 0.711237F,
                0.313437F, -0.91103F, 0.358229F, 0.204197F, -0.81528F, -0.206093F, 0.54115F, -0.026186F, -0.33906F,
                0.9404F, -0.373004F, -0.455048F, 0.808578F, -0.367992F, -0.492151F, 0.788904F, -0.349856F, -0.458814F,
                0.816756F, -0.357277F, 0.367877F, 0.858499F, -0.369413F, 0.565931F, 0.737059F, -0.388794F, 0.386895F,
                0.836153F, -0.785787F, -0.380468F, 0.48763F, -0.926464F, -0.294725F, -0.234096F, -0.705423F, -0.18095F,
                -0.6853F, -0.269967F, -0.677894F, 0.683797F, -0.112768F, -0.643141F, 0.757399F, 0.170177F, -0.54736F,
                0.819413F, 0.333859F, -0.438511F, 0.834414F, -0.103853F, 0.57916F, 0.808572F, -0.395247F, 0.595483F,
                0.699414F, -0.359229F, 0.888152F, -0.286601F, -0.90949F, -0.007805F, -0.415652F, -0.89414F, -0.382341F,
                -0.233087F, -0.91782F, -0.395522F, 0.034202F, -0.382534F, -0.896134F, 0.224972F, 0.46683F, -0.870957F,
                0.153309F, 0.769431F, -0.612081F, 0.182573F, 0.969053F, 0.19485F, 0.151559F, 0.337018F, 0.936397F,
                -0.097871F, 0.027874F, 0.976395F, -0.214186F, -0.022066F, 0.942014F, -0.334846F, -0.51267F, 0.611467F,
                -0.602725F, -0.93948F, 0.002475F, -0.342594F, -0.940497F, -0.262582F, -0.215676F, -0.448941F, -0.74517F,
                -0.493127F, 0.396461F, -0.869455F, -0.294731F, 0.806243F, -0.462828F, -0.36846F, 0.809805F, 0.191384F,
                -0.554606F, 0.615408F, 0.65143F, -0.443749F, 0.416674F, 0.880595F, -0.225689F, 0.428841F, 0.42782F,
                -0.795654F, -0.05487F, 0.297444F, -0.953161F, -0.441549F, -0.102853F, -0.891323F, -0.4953F, -0.207907F,
                -0.843476F, -0.258415F, -0.295766F, -0.919643F, 0.356762F, -0.309817F, -0.881326F, 0.811837F, 0.072129F,
                -0.579412F, 0.756077F, -0.143381F, -0.638584F, 0.805415F, -0.103734F, -0.583563F, 0.800636F, 0.075169F,
                -0.594416F, -0.453661F, 0.616745F, 0.643286F, -0.590117F, -0.269736F, 0.760924F, -0.538803F, 0.675249F,
                0.503716F, -0.725932F, 0.634444F, 0.265525F, -0.680237F, 0.690849F, 0.24496F, -0.952905F, 0.002161F,
                -0.30326F, -0.868705F, 0.093584F, 0.48641F, -0.878077F, -0.466493F, 0.106611F, -0.065178F, -0.341042F,
                0.937786F, -0.188876F, -0.51529F, 0.835944F, -0.176307F, -0.348292F, 0.920657F, -0.310329F, -0.645458F,
                0.69791F, -0.419129F, -0.433091F, 0.797974F, -0.096447F, -0.653578F, 0.750689F, -0.414156F, -0.480454F,
                0.773071F, 0.023289F, -0.567662F, 0.822932F, -0.441201F, -0.020557F, 0.897173F, -0.221811F, 0.368213F,
                0.902895F, -0.37706F, 0.541712F, 0.751248F, -0.557224F, 0.30878F, 0.770815F, -0.202279F, 0.825845F,
                0.526368F, -0.573385F, 0.721585F, 0.388F, -0.390667F, -0.349149F, 0.851748F, -0.868931F, -0.481136F,
                0.116049F, -0.989753F, -0.118205F, -0.080103F, -0.861114F, -0.457581F, -0.221591F, -0.85381F,
                -0.331671F, -0.40125F, -0.82894F, -0.552501F, -0.087183F, -0.666037F, -0.687389F, 0.28964F, -0.276972F,
                -0.80966F, 0.517433F, -0.197303F, -0.641517F, 0.741301F, 0.230923F, -0.763069F, 0.603655F, 0.003507F,
                -0.593054F, 0.805155F, 0.539825F, -0.534357F, 0.650424F, 0.285726F, -0.591954F, 0.753625F, 0.722255F,
                -0.06705F, 0.688369F, 0.202433F, 0.093969F, 0.974777F, 0.12548F, 0.906275F, 0.403634F, -0.24668F,
                0.652969F, 0.716087F, -0.156269F, 0.966619F, 0.203044F, -0.129697F, 0.950635F, -0.281908F, -0.169503F,
                0.921424F, -0.349638F, -0.862594F, 0.380601F, -0.333279F, -0.71158F, 0.42497F, -0.559512F, -0.834395F,
                -0.422955F, -0.353403F, -0.943088F, -0.25618F, -0.212031F, -0.94351F, -0.294874F, -0.151123F, -0.98088F,
                -0.19446F, 0.007767F, -0.725018F, -0.668147F, 0.167118F, -0.495282F, -0.854778F, -0.155085F, 0.146284F,
                -0.97807F, 0.148257F, 0.4829F, -0.869127F, -0.10689F, 0.64962F, -0.742706F, 0.162427F, 0.770409F,
                -0.624719F, -0.127268F, 0.963956F, -0.25204F, 0.085235F, 0.894192F, 0.258297F, -0.365654F, 0.674172F,
                0.73286F, 0.091699F, 0.453197F, 0.817527F, -0.355334F, 0.157194F, 0.972719F, -0.170609F, 0.15289F,
                0.934379F, -0.32181F, 0.200703F, 0.956417F, -0.212096F, 0.201358F, 0.879094F, -0.432028F, -0.235912F,
                0.864851F, -0.443146F, -0.330195F, 0.583846F, -0.741684F, -0.745952F, 0.183714F, -0.640159F, -0.786529F,
                0.173599F, -0.592652F, -0.996047F, 0.000682F, -0.088822F, -0.770386F, -0.391334F, -0.503351F,
                -0.766349F, -0.490685F, -0.414654F, -0.366661F, -0.564498F, -0.739528F, -0.001337F, -0.883747F,
                -0.467963F, 0.251751F, -0.762522F, -0.595971F, 0.626731F, -0.757573F, -0.182459F, 0.827914F, -0.096355F,
                -0.552517F, 0.817747F, -0.10512F, -0.565897F, 0.817529F, -0.166709F, -0.55123F, 0.812464F, 0.380838F,
                -0.441434F, 0.885409F, 0.247382F, -0.393514F, 0.538001F, 0.776171F, -0.328807F, 0.770478F, 0.586914F,
                -0.248788F, 0.203257F, 0.343457F, -0.91691F, 0.707432F, 0.110317F, -0.698119F, -0.220129F, -0.024789F,
                -0.975156F, -0.445236F, -0.170765F, -0.878979F, -0.328699F, -0.151029F, -0.932281F, 0.020628F,
                -0.235678F, -0.971612F, 0.76683F, 0.035259F, -0.640881F, 0.771853F, 0.04916F, -0.633898F, 0.728715F,
                -0.241F, -0.64101F, 0.770539F, -0.189694F, -0.608511F, -0.519088F, 0.250509F, 0.817186F, -0.538803F,
                0.675249F, 0.503716F, -0.519088F, 0.250509F, 0.817186F, -0.538803F, 0.675249F, 0.503716F, -0.519088F,
                0.250509F, 0.817186F, -0.680237F, 0.690849F, 0.24496F, -0.519088F, 0.250509F, 0.817186F, -0.680237F,
                0.690849F, 0.24496F, -0.519088F, 0.250509F, 0.817186F, -0.868705F, 0.093584F, 0.48641F, -0.519088F,
                0.250509F, 0.817186F, -0.868705F, 0.093584F, 0.48641F, -0.519088F, 0.250509F, 0.817186F, -0.065178F,
                -0.341042F, 0.937786F, -0.519088F, 0.250509F, 0.817186F, -0.065178F, -0.341042F, 0.937786F, -0.519088F,
                0.250509F, 0.817186F, -0.176307F, -0.348292F, 0.920657F, -0.519088F, 0.250509F, 0.817186F, -0.176307F,
                -0.348292F, 0.920657F, -0.519088F, 0.250509F, 0.817186F, -0.419129F, -0.433091F, 0.797974F, -0.519088F,
                0.250509F, 0.817186F, -0.419129F, -0.433091F, 0.797974F, -0.519088F, 0.250509F, 0.817186F, -0.414156F,
                -0.480454F, 0.773071F, -0.519088F, 0.250509F, 0.817186F, -0.414156F, -0.480454F, 0.773071F, -0.519088F,
                0.250509F, 0.817186F, -0.441201F, -0.020557F, 0.897173F, -0.519088F, 0.250509F, 0.817186F, -0.441201F,
                -0.020557F, 0.897173F, -0.519088F, 0.250509F, 0.817186F, -0.37706F, 0.541712F, 0.751248F, -0.453661F,
                0.616745F, 0.643286F, -0.519088F, 0.250509F, 0.817186F, -0.37706F, 0.541712F, 0.751248F, -0.487096F,
                0.356718F, 0.797176F, -0.453661F, 0.616745F, 0.643286F, -0.487096F, 0.356718F, 0.797176F, -0.194017F,
                0.978081F, 0.075601F, -0.202279F, 0.825845F, 0.526368F, -0.194017F, 0.978081F, 0.075601F, -0.487096F,
                0.356718F, 0.797176F, -0.202279F, 0.825845F, 0.526368F, -0.487096F, 0.356718F, 0.797176F, 0.002341F,
                0.953338F, -0.301896F, -0.129697F, 0.950635F, -0.281908F, 0.002341F, 0.953338F, -0.301896F, -0.194017F,
                0.978081F, 0.075601F, -0.129697F, 0.950635F, -0.281908F, -0.194017F, 0.978081F, 0.075601F, 0.552868F,
                0.747388F, -0.36844F, 0.200703F, 0.956417F, -0.212096F, 0.552868F, 0.747388F, -0.36844F, 0.002341F,
                0.953338F, -0.301896F, 0.200703F, 0.956417F, -0.212096F, 0.002341F, 0.953338F, -0.301896F, 0.312961F,
                -0.106315F, -0.943797F, 0.203257F, 0.343457F, -0.91691F, 0.312961F, -0.106315F, -0.943797F, 0.203257F,
                0.343457F, -0.91691F, 0.312961F, -0.106315F, -0.943797F, -0.220129F, -0.024789F, -0.975156F, 0.312961F,
                -0.106315F, -0.943797F, -0.220129F, -0.024789F, -0.975156F, 0.312961F, -0.106315F, -0.943797F,
                -0.445236F, -0.170765F, -0.878979F, 0.312961F, -0.106315F, -0.943797F, -0.445236F, -0.170765F,
                -0.878979F, 0.312961F, -0.106315F, -0.943797F, -0.328699F, -0.151029F, -0.932281F, 0.312961F,
                -0.106315F, -0.943797F, -0.328699F, -0.151029F, -0.932281F, 0.312961F, -0.106315F, -0.943797F,
                0.020628F, -0.235678F, -0.971612F, 0.312961F, -0.106315F, -0.943797F, 0.020628F, -0.235678F, -0.971612F,
                0.312961F, -0.106315F, -0.943797F, 0.76683F, 0.035259F, -0.640881F, 0.312961F, -0.106315F, -0.943797F,
                0.76683F, 0.035259F, -0.640881F, 0.312961F, -0.106315F, -0.943797F, 0.771853F, 0.04916F, -0.633898F,
                0.312961F, -0.106315F, -0.943797F, 0.771853F, 0.04916F, -0.633898F, 0.312961F, -0.106315F, -0.943797F,
                0.728715F, -0.241F, -0.64101F, 0.312961F, -0.106315F, -0.943797F, 0.728715F, -0.241F, -0.64101F,
                0.312961F, -0.106315F, -0.943797F, 0.707432F, 0.110317F, -0.698119F, 0.770539F, -0.189694F, -0.608511F,
                0.312961F, -0.106315F, -0.943797F, 0.552868F, 0.747388F, -0.36844F, 0.707432F, 0.110317F, -0.698119F,
                0.552868F, 0.747388F, -0.36844F, 0.770539F, -0.189694F, -0.608511F};
    }

    /**
     * One CollisionBox object shared by every instance and returned by getBoundingBox. Its last
     * three arguments are twice 335.9241, 285.3603 and 361.23877, magnitudes that occur with both
     * signs in the vertex data (for example 361.23874 and -361.23877).
     */
    public static final CollisionBox BOUNDING_BOX = new CollisionBox(3.0517578125e-05, 0.0, 0.0, 671.8482666015625,
            570.7205810546875, 722.4775390625);

    /**
     * Guard for the single-instance rule. The constructor sets it and only releaseData clears it.
     */
    private static Asteroid7b instance;
    /**
     * Sentinel texture id. draw refuses to run while the texture reports this value.
     */
    public static final int NULL_TEXTURE_ID = -1;

    // Constructor - Set up the buffers
    public Asteroid7b() throws Exception {
        // A second construction throws while an earlier instance is still registered, that is,
        // until releaseData runs on it.
        if (instance != null) {
            throw new Exception("Can only have one instance");
        }
        // Recorded before any buffer is built, so the guard is in place for the whole
        // construction.
        instance = this;
		// Generate the index array buffer.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		// The byte order must be set before asShortBuffer, because the view keeps the order its
		// byte buffer had when the view was made. 1080 shorts × 2 bytes = 2160 bytes of direct
		// memory.
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer_ = byteBuf.asShortBuffer();
		// put leaves the position at the end of the data. Resetting it to 0 is needed because GL
		// reads the buffer from its current position.
		indexBuffer_.put(indices);
		indexBuffer_.position(0);

		// Generate the vertex array buffer.
		byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		// Four bytes per float, so this buffer is vertices.length × 4 bytes, again in native order
		// before the float view is taken.
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer_ = byteBuf.asFloatBuffer();
		vertexBuffer_.put(vertices);
		// Rewound so glVertexPointer sees the first coordinate of vertex 0.
		vertexBuffer_.position(0);

		// Generate the texture coord array buffer.
		byteBuf = ByteBuffer.allocateDirect(textureCoords.length * 4);
		// Same pattern for the (u, v) pairs: four bytes per float, native order, then rewind.
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer_ = byteBuf.asFloatBuffer();
		textureBuffer_.put(textureCoords);
		textureBuffer_.position(0);

		// Generate the normals array buffer
		byteBuf = ByteBuffer.allocateDirect(normals.length * 4);
		// Normals get the same direct, native-order treatment. Without the rewind at the end, GL
		// would start reading past the copied data.
		byteBuf.order(ByteOrder.nativeOrder());
		normalsBuffer = byteBuf.asFloatBuffer();
		normalsBuffer.put(normals);
		normalsBuffer.position(0);
    }

    /**
     * Let OpenGL know how to draw the model.
     */
    @Override
    public void draw(GL10 gl) throws Exception {

        // Checked first, so a released model never changes any GL state.
        if (released) {
            throw new Exception("Data has been released");
        }

        // A null texture, or one that reports the sentinel id, stops the call before any GL work.
        if (texture == null || texture.getTextureId() == NULL_TEXTURE_ID) {
            throw new Exception("texture id has not been set");
        }

        // Asks the shared TextureLoader whether this id is loaded; setting an id with setTextureId
        // is not enough on its own.
        if (!TextureLoader.getInstance().isLoaded(texture.getTextureId())) {
            throw new Exception("Texture is not loaded");
        }
        // GL_MODULATE multiplies each texel by the current color. The opaque white that
        // drawWithBlend sets therefore leaves the texture unchanged; otherwise the result depends
        // on whatever color the caller left current.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	    // Only the texture coordinate array is enabled here, and it stays enabled afterwards. The
	    // vertex and normal array client states are left as the caller set them.
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Unit 0 is made active before the bind, so the texture attaches to that unit.
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureId());
        // Wrap modes are stored on the bound texture object, so REPEAT on S and T stays in effect
        // for this texture in later draws too.
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        // Point to our buffers
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer);
        // Two floats per coordinate with a stride of 0 match the tightly packed (u, v) pairs. The
        // normal pointer above implicitly takes three floats.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer_);

        // Map the unit texture coordinates onto the texture's sub-rectangle
        if (!texture.isUnit()) {
            // For an atlas sub-rectangle, the texture matrix maps 0..1 onto [x0, x1] × [y0, y1].
            // GL applies the later scale first, so u' = x0 + u × (x1 − x0). With x0 = 0.25, x1 =
            // 0.5 and u = 0.4, u' = 0.25 + 0.4 × 0.25 = 0.35.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glTranslatef(texture.getX0UV(), texture.getY0UV(), 0);
            gl.glScalef(texture.getX1UV() - texture.getX0UV(), texture.getY1UV() - texture.getY0UV(), 1);
            // Switches back to the model-view stack, so transforms the caller makes afterwards
            // land there and not on the texture matrix.
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        } else {
            // A unit texture still resets the texture matrix, so a sub-rectangle transform left by
            // an earlier draw doesn't carry over into this one.
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
        }

        // Three floats per position with stride 0. glDrawElements then reads indices.length = 1080
        // shorts from indexBuffer_, starting at position 0, as 360 separate triangles.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer_);

        // Draw the vertices as triangles, based on the Index Buffer information
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer_);
    }

    /**
     * Draws the model with standard alpha blending turned on, but only for the length of this
     * call.
     */
    @Override
    public void drawWithBlend(GL10 gl) throws Exception {
        // Checked before blending is enabled, so an exception here leaves the GL blend state
        // untouched.
        if (released) {
            throw new Exception("Data has been released");
        }
        gl.glEnable(GL10.GL_BLEND);
        // Result color = source × source alpha + destination × (1 − source alpha). The texture's
        // alpha therefore decides how much of what is behind shows through.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // In 16.16 fixed point, 0x10000 is 1.0, so this sets opaque white. Combined with
        // GL_MODULATE, texel color and alpha pass through unchanged. This current color stays set
        // after the call.
        gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
        // The finally block disables blending even when draw throws, for a released model or a
        // missing or unloaded texture, so later draws don't inherit blending.
        try {
            draw(gl);
        } finally {
            gl.glDisable(GL10.GL_BLEND);
        }
    }

    /**
     * Stores the texture reference without checking it. A null value is accepted here and only
     * shows up later, when draw throws.
     */
    @Override
    public void setTextureId(ITexture textureId) throws Exception {
        this.texture = textureId;
    }

    /**
     * Returns the ITexture object itself, not a number, despite the getter's name. It is null
     * until setTextureId is called.
     */
    @Override
    public ITexture getTextureId() {
        return texture;
    }

    @Override
    public CollisionBox getBoundingBox() {
        // Returns the same static object on every call, for every instance.
        return BOUNDING_BOX;
    }

    @Override
    public void releaseData() {
        // Clearing the static reference lets a new Asteroid7b be constructed. This object still
        // holds its buffers.
        instance = null;
        // From here on, draw, drawWithBlend and releaseTextures throw, and isReleased returns
        // true.
        released = true;
    }

    @Override
    public void releaseTextures(GL10 gl) throws Exception {
        // Throws once releaseData has run, so textures have to be released before the data is, as
        // the message says.
        if (released) {
            throw new Exception("Must release textures first");
        }
        // With no texture set, texture.getTextureId() throws NullPointerException. Otherwise the
        // id and the gl handle go to the shared loader.
        TextureLoader.getInstance().releaseTexture(texture.getTextureId(), gl);
    }

    @Override
    public boolean isReleased() {
        // Reports whether releaseData has been called on this object.
        return released;
    }
}
