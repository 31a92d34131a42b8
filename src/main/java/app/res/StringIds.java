/*
 * Maps each field name to a fixed int. The first field is 2131820544 and every later one is
 * exactly one higher than the field declared before it, up to 2131821764. There are no methods, so
 * callers read a field and use its number, and nothing here turns a number back into a name. The
 * fields are static but not final: the first read of any of them initializes the class, which
 * assigns all values in textual order, and any code can overwrite a field afterwards, changing
 * what every later read sees. Declarations are arranged mostly in character-code order of their
 * names, and because each value follows its position, a name's place in that order decides its
 * number.
 */
package app.res;

/**
 * Being abstract, the class cannot be instantiated directly and is used only through its static
 * fields. No field is final, so none is a compile-time constant. These fields cannot serve as
 * switch case labels or annotation values. Callers' bytecode reads the field at run time instead
 * of copying the number in, so a value changed here reaches callers without recompiling them.
 */
public abstract class StringIds {
  /**
   * Anchor of the numbering. Every later value equals 2131820544 plus the field's zero-based
   * position in declaration order, so the final field at 2131821764 is position 1220. The name is
   * used exactly as written. Its digit '1' (code 49) sorts below the underscore (code 95), which
   * is why it precedes the abc_ fields.
   */
  public static int abc123ABCOTHER = 2131820544;

  /**
   * The abc_ run covers 2131820545 through 2131820571 with no gaps. Inserting a field inside it
   * while keeping the one-step pattern means renumbering that field and every field after it. A
   * number saved earlier, such as 2131820563 for abc_search_hint, would then belong to a different
   * name.
   */
  public static int abc_action_bar_home_description = 2131820545;

  public static int abc_action_bar_up_description = 2131820546;

  public static int abc_action_menu_overflow_description = 2131820547;

  public static int abc_action_mode_done = 2131820548;

  public static int abc_activity_chooser_view_see_all = 2131820549;

  public static int abc_activitychooserview_choose_application = 2131820550;

  public static int abc_capital_off = 2131820551;

  public static int abc_capital_on = 2131820552;

  public static int abc_menu_alt_shortcut_label = 2131820553;

  public static int abc_menu_ctrl_shortcut_label = 2131820554;

  public static int abc_menu_delete_shortcut_label = 2131820555;

  public static int abc_menu_enter_shortcut_label = 2131820556;

  public static int abc_menu_function_shortcut_label = 2131820557;

  public static int abc_menu_meta_shortcut_label = 2131820558;

  public static int abc_menu_shift_shortcut_label = 2131820559;

  public static int abc_menu_space_shortcut_label = 2131820560;

  public static int abc_menu_sym_shortcut_label = 2131820561;

  public static int abc_prepend_shortcut_label = 2131820562;

  public static int abc_search_hint = 2131820563;

  public static int abc_searchview_description_clear = 2131820564;

  public static int abc_searchview_description_query = 2131820565;

  public static int abc_searchview_description_search = 2131820566;

  public static int abc_searchview_description_submit = 2131820567;

  public static int abc_searchview_description_voice = 2131820568;

  public static int abc_shareactionprovider_share_with = 2131820569;

  public static int abc_shareactionprovider_share_with_application = 2131820570;

  public static int abc_toolbar_collapse_description = 2131820571;

  /**
   * The prefix changes from abc_ to about_ with no gap: 2131820571 is followed directly by
   * 2131820572. After the shared "ab", 'c' sorts before 'o'.
   */
  public static int about_alarm_sound_mode = 2131820572;

  public static int about_bugreport_email = 2131820573;

  /**
   * Only the int 2131820574 is held here. This class stores no text for this or any other field,
   * so the name describes what the number is paired with, not data kept in the class.
   */
  public static int access_token = 2131820574;

  public static int accs_permission_description = 2131820575;

  public static int accs_permission_label = 2131820576;

  public static int activate = 2131820577;

  /**
   * Three neighbouring prefixes share this region: add_ from 2131820578 to 2131820590, added_ from
   * 2131820591 to 2131820596, and adding_ at 2131820597. They fall in that order because the
   * underscore (95) comes before 'e' (101), which comes before 'i' (105).
   */
  public static int add_camera_fail_network_exception = 2131820578;

  public static int add_camera_fail_server_exception = 2131820579;

  public static int add_camera_success_tip = 2131820580;

  public static int add_car_false = 2131820581;

  public static int add_car_success = 2131820582;

  public static int add_device = 2131820583;

  public static int add_device_discover = 2131820584;

  public static int add_device_fail = 2131820585;

  public static int add_device_fail_network_exception = 2131820586;

  public static int add_device_failed_not_online = 2131820587;

  public static int add_device_input = 2131820588;

  public static int add_device_scan = 2131820589;

  public static int add_device_success = 2131820590;

  public static int added_by_me = 2131820591;

  public static int added_by_other = 2131820592;

  public static int added_camera_psw_fail_title_txt = 2131820593;

  public static int added_camera_success_txt = 2131820594;

  public static int added_camera_txt = 2131820595;

  public static int added_camera_verycode_fail_title_txt = 2131820596;

  public static int adding_device_to_your_account = 2131820597;

  /**
   * Mixed case is kept as declared. In character order 'H' (72) comes before 'b' (98), so
   * addressHint at 2131820598 precedes addressbook_label at 2131820599, even though a
   * case-insensitive sort would swap them.
   */
  public static int addressHint = 2131820598;

  public static int addressbook_label = 2131820599;

  public static int affair_sqsw = 2131820600;

  public static int affair_submit = 2131820601;

  public static int affair_swms = 2131820602;

  /**
   * Each agc_ declaration wraps only because the name is long; the value is an ordinary int like
   * the others. These fields take 2131820603 to 2131820661 and are ordered by their suffix in
   * character order, digits before uppercase letters. The first one sits 59 past the base
   * 2131820544.
   */
  public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E =
      2131820603;

  public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 =
      2131820604;

  public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 =
      2131820605;

  public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 =
      2131820606;

  public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F =
      2131820607;

  public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 =
      2131820608;

  /**
   * This suffix has no agc_plugin_ twin, so the agc_ and agc_plugin_ sets are not one-to-one. Four
   * agc_ suffixes lack a plugin twin, and two agc_plugin_ suffixes lack an agc_ twin. Swapping the
   * prefix on one of these names yields no field.
   */
  public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA =
      2131820609;

  public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E =
      2131820610;

  public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD =
      2131820611;

  public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 =
      2131820612;

  public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 =
      2131820613;

  public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 =
      2131820614;

  public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 =
      2131820615;

  public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 =
      2131820616;

  public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 =
      2131820617;

  public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 =
      2131820618;

  public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB =
      2131820619;

  public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 =
      2131820620;

  public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 =
      2131820621;

  public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B =
      2131820622;

  public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F =
      2131820623;

  public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B =
      2131820624;

  public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E =
      2131820625;

  public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 =
      2131820626;

  public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 =
      2131820627;

  public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 =
      2131820628;

  public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 =
      2131820629;

  public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 =
      2131820630;

  public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 =
      2131820631;

  public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 =
      2131820632;

  public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD =
      2131820633;

  public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 =
      2131820634;

  public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB =
      2131820635;

  public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F =
      2131820636;

  public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 =
      2131820637;

  public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA =
      2131820638;

  public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 =
      2131820639;

  public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B =
      2131820640;

  public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C =
      2131820641;

  public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 =
      2131820642;

  public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 =
      2131820643;

  public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 =
      2131820644;

  public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B =
      2131820645;

  public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E =
      2131820646;

  /**
   * Another agc_-only suffix, at 2131820647. Because no plugin entry matches it, the gap between
   * paired ids shrinks from 59 to 58 for the pairs after it. For example, BBDF9F07 is 2131820648
   * here and 2131820706 with the plugin prefix.
   */
  public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC =
      2131820647;

  public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D =
      2131820648;

  public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 =
      2131820649;

  public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 =
      2131820650;

  public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E =
      2131820651;

  public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 =
      2131820652;

  public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB =
      2131820653;

  public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 =
      2131820654;

  /**
   * An agc_-only suffix at 2131820655. Its effect on pairing is cancelled by the plugin-only
   * DA2F073E entry, so the E0F2A5F7 pair still differs by 58: 2131820656 against 2131820714.
   */
  public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F =
      2131820655;

  public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 =
      2131820656;

  public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 =
      2131820657;

  public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D =
      2131820658;

  /**
   * The last agc_-only suffix, at 2131820659. After it the pair gap drops to 57. F8EBEB2E is
   * 2131820660 here and 2131820717 with the plugin prefix, and FD0DD1D9 is 2131820661 against
   * 2131820718.
   */
  public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 =
      2131820659;

  public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 =
      2131820660;

  public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 =
      2131820661;

  /**
   * The agc_plugin_ fields take 2131820662 to 2131820718 and start right after the last agc_
   * field, because lowercase 'p' sorts above every digit and uppercase letter. Pairs sharing a
   * suffix start 59 apart, as with 02CAC09A at 2131820603 and 2131820662. That gap later falls to
   * 58 and then 57, so a plugin id cannot be derived from an agc_ id by adding a constant.
   */
  public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E =
      2131820662;

  public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 =
      2131820663;

  public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 =
      2131820664;

  public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 =
      2131820665;

  public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F =
      2131820666;

  public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 =
      2131820667;

  /**
   * A plugin-only suffix at 2131820668. It comes just after the agc_-only 1F79ACBA on the other
   * side, so the two cancel out. 2CF9BE22 is still 59 apart: 2131820610 and 2131820669.
   */
  public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 =
      2131820668;

  public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E =
      2131820669;

  public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD =
      2131820670;

  public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 =
      2131820671;

  public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 =
      2131820672;

  public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 =
      2131820673;

  public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 =
      2131820674;

  public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 =
      2131820675;

  public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 =
      2131820676;

  public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 =
      2131820677;

  public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB =
      2131820678;

  public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 =
      2131820679;

  public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 =
      2131820680;

  public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B =
      2131820681;

  public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F =
      2131820682;

  public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B =
      2131820683;

  public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E =
      2131820684;

  public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 =
      2131820685;

  public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 =
      2131820686;

  public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 =
      2131820687;

  public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 =
      2131820688;

  public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 =
      2131820689;

  public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 =
      2131820690;

  public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 =
      2131820691;

  public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD =
      2131820692;

  public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 =
      2131820693;

  public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB =
      2131820694;

  public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F =
      2131820695;

  public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 =
      2131820696;

  public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA =
      2131820697;

  public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 =
      2131820698;

  public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B =
      2131820699;

  public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C =
      2131820700;

  public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 =
      2131820701;

  public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 =
      2131820702;

  public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 =
      2131820703;

  public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B =
      2131820704;

  public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E =
      2131820705;

  public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D =
      2131820706;

  public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 =
      2131820707;

  public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 =
      2131820708;

  public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E =
      2131820709;

  public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 =
      2131820710;

  public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB =
      2131820711;

  public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 =
      2131820712;

  /**
   * A plugin-only suffix at 2131820713. It offsets the agc_-only D96112F0, which is why the
   * E0F2A5F7 pair keeps the same 58 gap as the C84FA388 pair before it (2131820654 and
   * 2131820712).
   */
  public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 =
      2131820713;

  public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 =
      2131820714;

  public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 =
      2131820715;

  public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D =
      2131820716;

  public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 =
      2131820717;

  public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 =
      2131820718;

  /**
   * Ordinary spacing resumes. 2131820719 follows directly from the last agc_plugin_ value
   * 2131820718, so the wrapped declarations above took no extra numbers.
   */
  public static int agoo_permission_description = 2131820719;

  public static int agoo_permission_label = 2131820720;

  public static int agree_agreement = 2131820721;

  /**
   * The alarm_message_ fields, 2131820722 to 2131820726, are separate from similarly named fields
   * elsewhere. ez_alarm_message_check_success lives at 2131821056 under the ez_ prefix, because
   * placement depends on the whole name.
   */
  public static int alarm_message_check_fail = 2131820722;

  public static int alarm_message_check_fail_network_exception = 2131820723;

  public static int alarm_message_del_fail_network_exception = 2131820724;

  public static int alarm_message_del_fail_txt = 2131820725;

  public static int alarm_message_del_success_txt = 2131820726;

  public static int alarm_setted_close_success = 2131820727;

  public static int alarm_setted_success = 2131820728;

  public static int alarm_sound_mode = 2131820729;

  /**
   * The alarm_type_ run spans 2131820730 to 2131820740 in suffix spelling order, with unknown at
   * 2131820738 between smoke and urgent_button. An id from this run tells nothing about its type
   * except through its field. ez_alarm_type_person_alarm at 2131821057 is a different id from
   * alarm_type_person_alarm at 2131820735.
   */
  public static int alarm_type_baby_cry = 2131820730;

  public static int alarm_type_door = 2131820731;

  public static int alarm_type_gas = 2131820732;

  public static int alarm_type_infrared = 2131820733;

  public static int alarm_type_motion_detection = 2131820734;

  public static int alarm_type_person_alarm = 2131820735;

  public static int alarm_type_remotecontrol = 2131820736;

  public static int alarm_type_smoke = 2131820737;

  public static int alarm_type_unknown = 2131820738;

  public static int alarm_type_urgent_button = 2131820739;

  public static int alarm_type_water = 2131820740;

  public static int album_name_all = 2131820741;

  public static int aliyun_accs_channel_process = 2131820742;

  public static int aliyun_accs_target_process = 2131820743;

  public static int already_reset = 2131820744;

  public static int already_saved_to = 2131820745;

  public static int already_saved_to_volume = 2131820746;

  /**
   * am is 2131820747 while pm is far off at 2131821329, because each is placed by its own name.
   * m3c_time_picker_am at 2131821221 and m3c_time_picker_pm at 2131821233 are distinct ids again,
   * so code switching between periods must use the pair it actually reads.
   */
  public static int am = 2131820747;

  /**
   * Names starting androidx_ are ordinary members of this class.
   * androidx_compose_foundation_autofill at 2131820748 precedes androidx_compose_ui_autofill at
   * 2131820749 because 'f' sorts before 'u'.
   */
  public static int androidx_compose_foundation_autofill = 2131820748;

  public static int androidx_compose_ui_autofill = 2131820749;

  public static int androidx_startup = 2131820750;

  /**
   * The aotu_ name is used as written. It sorts after androidx_ and before ap_config_, at
   * 2131820751, well apart from the auto_ run that starts at 2131820818.
   */
  public static int aotu_wifi_add_device_success = 2131820751;

  public static int ap_config_connecting_to_device = 2131820752;

  public static int ap_config_device_try_registering_oblatix_platform = 2131820753;

  public static int app_add_device_success = 2131820754;

  /**
   * app_cancel at 2131820755, button_cancel at 2131820868, cancel at 2131820898 and
   * pickerview_cancel at 2131821306 are four separate ids. Changing one never affects the others,
   * and a comparison against one of them will not match the rest.
   */
  public static int app_cancel = 2131820755;

  public static int app_closed = 2131820756;

  public static int app_common_hint_hotspot_name = 2131820757;

  public static int app_common_hint_hotspot_pwd = 2131820758;

  public static int app_common_next_step = 2131820759;

  public static int app_contacts_group = 2131820760;

  public static int app_contacts_jtdj = 2131820761;

  public static int app_contacts_remark = 2131820762;

  public static int app_contacts_remarkhint = 2131820763;

  public static int app_contacts_scan = 2131820764;

  public static int app_door_back = 2131820765;

  public static int app_door_qxzkm = 2131820766;

  public static int app_folk_hint = 2131820767;

  public static int app_folk_scan = 2131820768;

  public static int app_folk_title = 2131820769;

  public static int app_folk_txl = 2131820770;

  public static int app_folk_zjtx = 2131820771;

  public static int app_history_cancle = 2131820772;

  public static int app_history_edit = 2131820773;

  public static int app_history_title = 2131820774;

  public static int app_home = 2131820775;

  public static int app_home_pass = 2131820776;

  public static int app_home_txl = 2131820777;

  public static int app_home_xzkm = 2131820778;

  public static int app_home_zjtx = 2131820779;

  public static int app_home_znsb = 2131820780;

  /**
   * Holds the int 2131820781 and nothing else. explain_of_app_key at 2131821051 is a separate
   * field with its own value; the shared words in the names link no data.
   */
  public static int app_key = 2131820781;

  public static int app_keydoard_hint = 2131820782;

  public static int app_login_accounthint = 2131820783;

  public static int app_login_qx = 2131820784;

  public static int app_my = 2131820785;

  public static int app_my_add_msg = 2131820786;

  public static int app_my_community_activity = 2131820787;

  public static int app_my_fzjy = 2131820788;

  public static int app_my_interest = 2131820789;

  public static int app_my_life_online = 2131820790;

  public static int app_my_manager = 2131820791;

  public static int app_my_property_service = 2131820792;

  public static int app_my_setting = 2131820793;

  public static int app_my_tenement = 2131820794;

  public static int app_my_work_order = 2131820795;

  /**
   * No member maps a number back to a name. To find which field owns a value such as 2131820796,
   * subtract the base 2131820544 to get position 252 and count declarations, or search for the
   * literal.
   */
  public static int app_name = 2131820796;

  public static int app_pass_bz = 2131820797;

  public static int app_pass_lxr = 2131820798;

  public static int app_pass_qssj = 2131820799;

  public static int app_pass_sq = 2131820800;

  public static int app_pass_xq = 2131820801;

  /**
   * The app_pwd_ fields take 2131820802 to 2131820807 in suffix spelling order: confrihint,
   * errorhint, finish, newhint, oldhint, title. Their numbering therefore comes from the names
   * alone.
   */
  public static int app_pwd_confrihint = 2131820802;

  public static int app_pwd_errorhint = 2131820803;

  public static int app_pwd_finish = 2131820804;

  public static int app_pwd_newhint = 2131820805;

  public static int app_pwd_oldhint = 2131820806;

  public static int app_pwd_title = 2131820807;

  public static int app_talletor_help = 2131820808;

  public static int app_talletor_loginback = 2131820809;

  public static int app_talletor_service = 2131820810;

  public static int app_talletor_version = 2131820811;

  public static int apply_fee = 2131820812;

  public static int apply_sqsy = 2131820813;

  public static int apply_submit = 2131820814;

  public static int apply_sysj = 2131820815;

  public static int apply_title = 2131820816;

  public static int apply_wy = 2131820817;

  public static int auto_play_time = 2131820818;

  /**
   * A trailing digit makes a longer name that sorts right after its base.
   * auto_wifi_add_device_failed is 2131820819 and auto_wifi_add_device_failed2 is 2131820820.
   * Likewise auto_wifi_cer_config_title, title1 and title2 take 2131820821 to 2131820823.
   */
  public static int auto_wifi_add_device_failed = 2131820819;

  public static int auto_wifi_add_device_failed2 = 2131820820;

  public static int auto_wifi_cer_config_title = 2131820821;

  public static int auto_wifi_cer_config_title1 = 2131820822;

  public static int auto_wifi_cer_config_title2 = 2131820823;

  public static int auto_wifi_config_tip = 2131820824;

  public static int auto_wifi_connecting_failed = 2131820825;

  public static int auto_wifi_connecting_msg1 = 2131820826;

  public static int auto_wifi_connecting_msg2 = 2131820827;

  public static int auto_wifi_connecting_msg3 = 2131820828;

  public static int auto_wifi_device_added_already = 2131820829;

  public static int auto_wifi_device_added_by_others = 2131820830;

  public static int auto_wifi_device_not_exist = 2131820831;

  public static int auto_wifi_device_you_added_already = 2131820832;

  public static int auto_wifi_dialog_btn_wifi = 2131820833;

  public static int auto_wifi_dialog_connecting_msg = 2131820834;

  public static int auto_wifi_dialog_title_wifi_required = 2131820835;

  public static int auto_wifi_line_connect = 2131820836;

  public static int auto_wifi_line_connect_title = 2131820837;

  public static int auto_wifi_line_connected = 2131820838;

  public static int auto_wifi_line_msg = 2131820839;

  public static int auto_wifi_net = 2131820840;

  public static int auto_wifi_network_add_device = 2131820841;

  public static int auto_wifi_network_add_device1 = 2131820842;

  public static int auto_wifi_network_add_device2 = 2131820843;

  public static int auto_wifi_register_failed = 2131820844;

  public static int auto_wifi_ssid = 2131820845;

  /**
   * The step fields sort as one, three, two by spelling, so 2131820846, 2131820847 and 2131820848
   * do not run in step order. Adding one to a step's id does not give the next step.
   */
  public static int auto_wifi_step_one_title = 2131820846;

  public static int auto_wifi_step_three_title = 2131820847;

  public static int auto_wifi_step_two_title = 2131820848;

  public static int auto_wifi_tip_binding_account = 2131820849;

  public static int auto_wifi_tip_binding_account_ing = 2131820850;

  /**
   * These auto_wifi_tip_ names come in threes: base, _ing and _ok. Here they take 2131820851 to
   * 2131820853. _ing sorts before _ok because 'i' comes before 'o', and the base comes first
   * because it is a prefix of both.
   */
  public static int auto_wifi_tip_connecting_server = 2131820851;

  public static int auto_wifi_tip_connecting_server_ing = 2131820852;

  public static int auto_wifi_tip_connecting_server_ok = 2131820853;

  public static int auto_wifi_tip_connecting_wifi = 2131820854;

  public static int auto_wifi_tip_connecting_wifi_ing = 2131820855;

  public static int auto_wifi_tip_connecting_wifi_ok = 2131820856;

  public static int auto_wifi_title_add_device = 2131820857;

  public static int auto_wifi_title_add_device2 = 2131820858;

  public static int autowifi_heard_voice = 2131820859;

  public static int autowifi_not_heard_voice = 2131820860;

  public static int band_width_check = 2131820861;

  public static int banner_adapter_null_error = 2131820862;

  public static int bind_baidu_account = 2131820863;

  /**
   * btn_ensure at 2131820864 sorts before the button_ fields because 't' comes before 'u'.
   * button_ok at 2131820869, confirm at 2131820927 and hms_confirm at 2131821126 are each
   * independent ids.
   */
  public static int btn_ensure = 2131820864;

  public static int button_apply = 2131820865;

  public static int button_apply_default = 2131820866;

  public static int button_back = 2131820867;

  public static int button_cancel = 2131820868;

  public static int button_ok = 2131820869;

  public static int button_original = 2131820870;

  public static int button_preview = 2131820871;

  public static int button_setup_back = 2131820872;

  public static int button_setup_cancel = 2131820873;

  public static int button_setup_next = 2131820874;

  public static int calendar_setting_error = 2131820875;

  /**
   * The call_notification_ run, 2131820876 to 2131820882, sits before call_update_ because 'n'
   * sorts before 'u'. call_update_desc, no, title and yes follow at 2131820883 to 2131820886.
   */
  public static int call_notification_answer_action = 2131820876;

  public static int call_notification_answer_video_action = 2131820877;

  public static int call_notification_decline_action = 2131820878;

  public static int call_notification_hang_up_action = 2131820879;

  public static int call_notification_incoming_text = 2131820880;

  public static int call_notification_ongoing_text = 2131820881;

  public static int call_notification_screening_text = 2131820882;

  public static int call_update_desc = 2131820883;

  public static int call_update_no = 2131820884;

  public static int call_update_title = 2131820885;

  public static int call_update_yes = 2131820886;

  public static int camera_detail_verifycode_error_title = 2131820887;

  /**
   * The camera_lens_ fields take 2131820888 to 2131820891; closed sorts before closing because 'e'
   * precedes 'i'. close_camera_lens at 2131820908 and open_camera_lens at 2131821291 are unrelated
   * ids placed by their own spelling.
   */
  public static int camera_lens_closed = 2131820888;

  public static int camera_lens_closing = 2131820889;

  public static int camera_lens_opening = 2131820890;

  public static int camera_lens_too_busy = 2131820891;

  public static int camera_not_online = 2131820892;

  public static int camera_password_error = 2131820893;

  public static int camera_password_is_null = 2131820894;

  public static int cameradetail_close_success = 2131820895;

  public static int cameradetail_open_fail_not_online = 2131820896;

  public static int cameradetail_open_success = 2131820897;

  public static int cancel = 2131820898;

  public static int cancel_init_sdk = 2131820899;

  public static int capture = 2131820900;

  public static int capture_upload = 2131820901;

  public static int certain = 2131820902;

  public static int check_all_message = 2131820903;

  public static int check_feature_code_fail = 2131820904;

  public static int choose_config_wifi_way = 2131820905;

  /**
   * cities at 2131820906 comes before cityConfig at 2131820907 because 'i' sorts before 'y' at the
   * fourth character. The mixed case in cityConfig plays no part, since the names already differ
   * earlier.
   */
  public static int cities = 2131820906;

  public static int cityConfig = 2131820907;

  public static int close_camera_lens = 2131820908;

  public static int close_drawer = 2131820909;

  public static int close_sheet = 2131820910;

  public static int close_source_localization = 2131820911;

  /**
   * A bare name sorts before every longer name that extends it. cloud at 2131820912 therefore
   * precedes cloud_free at 2131820913 and the cloud_storage_services_ fields at 2131820914 to
   * 2131820916.
   */
  public static int cloud = 2131820912;

  public static int cloud_free = 2131820913;

  public static int cloud_storage_services_interface = 2131820914;

  public static int cloud_storage_services_is_not_supported = 2131820915;

  public static int cloud_storage_services_is_supported = 2131820916;

  public static int common_passwd_error = 2131820917;

  public static int company_addr_is_empty = 2131820918;

  public static int complete_txt = 2131820919;

  public static int conference = 2131820920;

  public static int config_wifi_failed = 2131820921;

  public static int config_wifi_for_another_device = 2131820922;

  public static int config_wifi_page = 2131820923;

  /**
   * config_wifi_succeed at 2131820924 and config_wifi_succeeded at 2131820925 differ only by a
   * suffix, and neither reads the other's value. wifi_config_succeed at 2131821719 is a third,
   * separate id.
   */
  public static int config_wifi_succeed = 2131820924;

  public static int config_wifi_succeeded = 2131820925;

  public static int configuring_wifi = 2131820926;

  public static int confirm = 2131820927;

  public static int connect_device_to_router = 2131820928;

  public static int connect_device_wifi_ap = 2131820929;

  public static int connect_device_wifi_normal = 2131820930;

  public static int connect_device_wifi_tip3 = 2131820931;

  public static int connect_wlan = 2131820932;

  /**
   * The content_description_ fields run from 2131820933 to 2131820941.
   * content_description_setup_ok falls between pause and validate because placement follows
   * spelling only.
   */
  public static int content_description_back = 2131820933;

  public static int content_description_cancel_button = 2131820934;

  public static int content_description_contact_picture = 2131820935;

  public static int content_description_mark = 2131820936;

  public static int content_description_next = 2131820937;

  public static int content_description_pause = 2131820938;

  public static int content_description_setup_ok = 2131820939;

  public static int content_description_validate = 2131820940;

  public static int content_description_welcome = 2131820941;

  public static int copied_to_clipboard = 2131820942;

  public static int copy = 2131820943;

  public static int copy_password = 2131820944;

  public static int couldnt_accept_call = 2131820945;

  public static int countdown = 2131820946;

  /**
   * day at 2131820947, month at 2131821261 and today at 2131821648 are separate from the
   * pickerview_day, _month and _year fields. pickerview_year at 2131821313 has no bare year field
   * beside it.
   */
  public static int day = 2131820947;

  public static int ddns_device = 2131820948;

  public static int debug_popup_title = 2131820949;

  /**
   * The default_ fields, 2131820950 to 2131820955, hold ids only. default_stun and default_domain
   * store no default settings in this class.
   */
  public static int default_conference_factory_uri = 2131820950;

  public static int default_domain = 2131820951;

  public static int default_error_message = 2131820952;

  public static int default_lime_x3dh_server_url = 2131820953;

  public static int default_popup_window_title = 2131820954;

  public static int default_stun = 2131820955;

  /**
   * delete at 2131820956 and delete_confirm at 2131820957 are adjacent because one name extends
   * the other. device_delete at 2131820980 and device_info_del at 2131820988 sit in the device_
   * run instead.
   */
  public static int delete = 2131820956;

  public static int delete_confirm = 2131820957;

  public static int describtion = 2131820958;

  public static int detail_defend_c1_c2_f1 = 2131820959;

  public static int detail_del_device_btn_tip = 2131820960;

  public static int detail_del_device_success = 2131820961;

  public static int detail_hard_decode = 2131820962;

  public static int detail_modify_device_name_limit_tip = 2131820963;

  public static int detail_modify_fail = 2131820964;

  public static int detail_modify_success = 2131820965;

  public static int detail_notify_online = 2131820966;

  public static int detail_notify_online_close_btn_tip = 2131820967;

  public static int detail_safe_btn_tip = 2131820968;

  public static int detail_safe_close_btn_tip = 2131820969;

  public static int detail_safe_mode = 2131820970;

  public static int detail_safe_mode_tip = 2131820971;

  public static int detail_version = 2131820972;

  public static int detector_bind_ipc_hint = 2131820973;

  public static int detector_relieve_ipc = 2131820974;

  public static int device_bind_account = 2131820975;

  public static int device_defence_close_fail = 2131820976;

  public static int device_defence_close_success = 2131820977;

  public static int device_defence_open_fail = 2131820978;

  public static int device_defence_open_success = 2131820979;

  /**
   * The device_ run spans roughly 2131820980 to 2131821017. Because it is long, any insertion near
   * its start shifts a large block of later values under the one-step pattern, the ez_, filter_
   * and m3c_ runs included.
   */
  public static int device_delete = 2131820980;

  public static int device_directinner_playbackrate_not_support = 2131820981;

  public static int device_error = 2131820982;

  public static int device_have_not_added = 2131820983;

  public static int device_hotspot_name = 2131820984;

  public static int device_hotspot_password = 2131820985;

  public static int device_hotspot_pwd = 2131820986;

  public static int device_hotspot_ssid = 2131820987;

  public static int device_info_del = 2131820988;

  public static int device_is_added = 2131820989;

  public static int device_linkage = 2131820990;

  public static int device_name = 2131820991;

  public static int device_no_out_limit = 2131820992;

  public static int device_no_support_talkback = 2131820993;

  public static int device_not_exist = 2131820994;

  public static int device_not_online = 2131820995;

  public static int device_not_set = 2131820996;

  public static int device_not_support_view = 2131820997;

  public static int device_password_is_null = 2131820998;

  public static int device_picture = 2131820999;

  public static int device_playbackrate_not_support = 2131821000;

  public static int device_ptz_flip = 2131821001;

  public static int device_ptz_flip_desc = 2131821002;

  public static int device_reset_ok = 2131821003;

  public static int device_reset_tip = 2131821004;

  public static int device_reset_title = 2131821005;

  public static int device_serial = 2131821006;

  public static int device_setting = 2131821007;

  public static int device_so_timeout = 2131821008;

  public static int device_status = 2131821009;

  public static int device_status_lamp = 2131821010;

  public static int device_transfter = 2131821011;

  public static int device_transfter_desc = 2131821012;

  public static int device_unsupport_5g_wifi = 2131821013;

  public static int device_warning_tone = 2131821014;

  public static int device_wifi_same_required = 2131821015;

  public static int device_wifi_set_no_in_subnet = 2131821016;

  public static int device_wificonfig_hasline_introduce = 2131821017;

  public static int disable_fause_exception = 2131821018;

  public static int disable_fause_network = 2131821019;

  public static int discover_device_done = 2131821020;

  public static int discovering_device = 2131821021;

  public static int download_fail = 2131821022;

  public static int download_start = 2131821023;

  public static int download_success = 2131821024;

  public static int dropdown_menu = 2131821025;

  public static int dynamic_release = 2131821026;

  public static int edit_txt = 2131821027;

  public static int empty_text = 2131821028;

  public static int enable_cloud_fause = 2131821029;

  public static int enable_cloud_fause_retry = 2131821030;

  public static int enable_fause_exception = 2131821031;

  public static int enable_fause_network = 2131821032;

  public static int encrypt_password_open_fail = 2131821033;

  public static int encrypt_password_open_fail_networkexception = 2131821034;

  public static int encrypt_password_open_success = 2131821035;

  /**
   * A bare error field at 2131821036 heads ten error_ fields at 2131821037 to 2131821046.
   * default_error_message at 2131820952 is an unrelated id filed under d.
   */
  public static int error = 2131821036;

  public static int error_file_type = 2131821037;

  public static int error_io_error = 2131821038;

  public static int error_low_bandwidth = 2131821039;

  public static int error_network_unreachable = 2131821040;

  public static int error_no_video_activity = 2131821041;

  public static int error_over_count = 2131821042;

  public static int error_over_original_count = 2131821043;

  public static int error_over_original_size = 2131821044;

  public static int error_type_conflict = 2131821045;

  public static int error_unauthorized = 2131821046;

  public static int event_message = 2131821047;

  public static int exit = 2131821048;

  public static int exit_tip = 2131821049;

  public static int explain_of_access_token = 2131821050;

  public static int explain_of_app_key = 2131821051;

  public static int explain_of_server_area = 2131821052;

  public static int express_agree_deal = 2131821053;

  /**
   * The ez_ run takes 2131821054 to 2131821082. ez_32_api_test comes first because the digit '3'
   * sorts below every lowercase letter.
   */
  public static int ez_32_api_test = 2131821054;

  public static int ez_add_device_failed_not_online = 2131821055;

  public static int ez_alarm_message_check_success = 2131821056;

  public static int ez_alarm_type_person_alarm = 2131821057;

  public static int ez_auto_wifi_connecting_failed = 2131821058;

  public static int ez_auto_wifi_line_connect = 2131821059;

  public static int ez_check_all_message = 2131821060;

  public static int ez_cloud_video = 2131821061;

  public static int ez_current_version = 2131821062;

  public static int ez_device_name_hint = 2131821063;

  public static int ez_device_upgrade = 2131821064;

  public static int ez_device_video = 2131821065;

  public static int ez_dialog_btn_disable_video_encrypt = 2131821066;

  public static int ez_event_message = 2131821067;

  public static int ez_event_message_detail = 2131821068;

  public static int ez_latest_version = 2131821069;

  public static int ez_modify_name = 2131821070;

  public static int ez_no_message = 2131821071;

  public static int ez_no_remote_data = 2131821072;

  public static int ez_no_remote_data_device = 2131821073;

  public static int ez_no_remote_data_sdkcloud = 2131821074;

  public static int ez_please_input_sms_code = 2131821075;

  public static int ez_save = 2131821076;

  public static int ez_scan_cue_txt = 2131821077;

  public static int ez_scan_title_txt = 2131821078;

  public static int ez_sdkcloudrecord_video = 2131821079;

  public static int ez_serial_add_hint = 2131821080;

  public static int ez_setting = 2131821081;

  public static int ez_settings_device_serial = 2131821082;

  /**
   * This field sits between ez_settings_device_serial at 2131821082 and failed_to_config_wifi at
   * 2131821084, and its value 2131821083 follows its position, not its name. Moving the
   * declaration to where its name would sort, while keeping the one-step pattern, would renumber
   * every field in between.
   */
  public static int oblatix_device = 2131821083;

  public static int failed_to_config_wifi = 2131821084;

  /**
   * The filter_ fields run 2131821085 to 2131821098 and include look-alike pairs.
   * filter_channel_multi (2131821089) and filter_multi_channel (2131821091) are distinct ids, as
   * are filter_online (2131821093) and filter_status_online (2131821098).
   */
  public static int filter_all = 2131821085;

  public static int filter_channel = 2131821086;

  public static int filter_channel_all = 2131821087;

  public static int filter_channel_label = 2131821088;

  public static int filter_channel_multi = 2131821089;

  public static int filter_channel_single = 2131821090;

  public static int filter_multi_channel = 2131821091;

  public static int filter_offline = 2131821092;

  public static int filter_online = 2131821093;

  public static int filter_single_channel = 2131821094;

  public static int filter_status_all = 2131821095;

  public static int filter_status_label = 2131821096;

  public static int filter_status_offline = 2131821097;

  public static int filter_status_online = 2131821098;

  public static int first_launch_bad_login_password = 2131821099;

  public static int first_launch_no_login_password = 2131821100;

  public static int footer_hint_load_normal = 2131821101;

  public static int footer_hint_load_ready = 2131821102;

  public static int from = 2131821103;

  public static int get_camera_list_fail = 2131821104;

  public static int get_device_list_fail = 2131821105;

  public static int get_device_picture_fail = 2131821106;

  public static int get_message_fail_service_exception = 2131821107;

  public static int get_sms_code = 2131821108;

  public static int get_sms_code_fail = 2131821109;

  public static int give_up_adding = 2131821110;

  public static int go_to_connect_wifi = 2131821111;

  public static int go_to_see_immediately = 2131821112;

  public static int goto_ad_close_page = 2131821113;

  public static int goto_cameralist_page_txt = 2131821114;

  public static int goto_help_error_page = 2131821115;

  public static int goto_mall_to_see = 2131821116;

  public static int hc_net_account_pwd_error = 2131821117;

  public static int hc_net_error = 2131821118;

  /**
   * The header_hint_refresh_ fields at 2131821119 to 2131821122, the pull_to_refresh_ fields from
   * 2131821407 and the xlistview_header_ fields from 2131821748 are three independent groups. No
   * value is shared among them.
   */
  public static int header_hint_refresh_loading = 2131821119;

  public static int header_hint_refresh_normal = 2131821120;

  public static int header_hint_refresh_ready = 2131821121;

  public static int header_hint_refresh_time = 2131821122;

  /**
   * The hms_ fields take 2131821123 to 2131821129. hms_is_spoof precedes hms_push_channel because
   * 'i' sorts before 'p', and hms_spoof_hints comes last.
   */
  public static int hms_apk_not_installed_hints = 2131821123;

  public static int hms_bindfaildlg_message = 2131821124;

  public static int hms_bindfaildlg_title = 2131821125;

  public static int hms_confirm = 2131821126;

  public static int hms_is_spoof = 2131821127;

  public static int hms_push_channel = 2131821128;

  public static int hms_spoof_hints = 2131821129;

  public static int how_to_reset = 2131821130;

  public static int if_your_device_has_been_used = 2131821131;

  public static int if_your_device_has_set_time = 2131821132;

  public static int in_progress = 2131821133;

  public static int indeterminate = 2131821134;

  public static int indicator_color_error = 2131821135;

  public static int input_device_picture_size = 2131821136;

  public static int input_device_picture_uuid = 2131821137;

  public static int input_device_verify_code = 2131821138;

  public static int input_device_video_uuid = 2131821139;

  /**
   * inte_dev at 2131821140 heads its own run through inte_dev_sleep at 2131821149. All of these
   * come before interface_call_demo_txt at 2131821150 because the underscore (95) sorts below 'r'
   * (114).
   */
  public static int inte_dev = 2131821140;

  public static int inte_dev_airquality = 2131821141;

  public static int inte_dev_control = 2131821142;

  public static int inte_dev_door = 2131821143;

  public static int inte_dev_lock = 2131821144;

  public static int inte_dev_model = 2131821145;

  public static int inte_dev_offhome = 2131821146;

  public static int inte_dev_onhome = 2131821147;

  public static int inte_dev_safety = 2131821148;

  public static int inte_dev_sleep = 2131821149;

  public static int interface_call_demo_txt = 2131821150;

  public static int interface_test_api = 2131821151;

  public static int interface_test_hint_input_serial = 2131821152;

  public static int interface_test_openCloudPage = 2131821153;

  public static int interface_test_show_limit_dialog = 2131821154;

  public static int interface_test_v33_api = 2131821155;

  public static int invalid_app_key_or_access_token = 2131821156;

  public static int lan_camera_name = 2131821157;

  public static int lan_device_login_default_name = 2131821158;

  public static int lan_device_login_title = 2131821159;

  public static int lan_device_pwd_tip = 2131821160;

  public static int later_alarm = 2131821161;

  public static int launch_activity_name_fail = 2131821162;

  public static int loading = 2131821163;

  public static int loading_text_default = 2131821164;

  public static int local_network_exception = 2131821165;

  public static int local_play_hour = 2131821166;

  public static int local_realplay = 2131821167;

  public static int local_video_not_delete = 2131821168;

  public static int localmgt_video_square_txt = 2131821169;

  public static int login_by_oblatix_account = 2131821170;

  public static int login_expire = 2131821171;

  public static int login_password_tv_txt = 2131821172;

  public static int logout_confirm_message = 2131821173;

  /**
   * The m3c_ fields occupy 2131821174 to 2131821239 and come before main_tab_second_tab at
   * 2131821240 because '3' sorts before 'a'. Inside the run, m3c_date_input_ precedes
   * m3c_date_picker_ and m3c_date_range_ by spelling alone.
   */
  public static int m3c_bottom_sheet_collapse_description = 2131821174;

  public static int m3c_bottom_sheet_dismiss_description = 2131821175;

  public static int m3c_bottom_sheet_drag_handle_description = 2131821176;

  public static int m3c_bottom_sheet_expand_description = 2131821177;

  public static int m3c_bottom_sheet_pane_title = 2131821178;

  public static int m3c_date_input_headline = 2131821179;

  public static int m3c_date_input_headline_description = 2131821180;

  public static int m3c_date_input_invalid_for_pattern = 2131821181;

  public static int m3c_date_input_invalid_not_allowed = 2131821182;

  public static int m3c_date_input_invalid_year_range = 2131821183;

  public static int m3c_date_input_label = 2131821184;

  public static int m3c_date_input_no_input_description = 2131821185;

  public static int m3c_date_input_title = 2131821186;

  public static int m3c_date_picker_headline = 2131821187;

  public static int m3c_date_picker_headline_description = 2131821188;

  public static int m3c_date_picker_navigate_to_year_description = 2131821189;

  public static int m3c_date_picker_no_selection_description = 2131821190;

  public static int m3c_date_picker_scroll_to_earlier_years = 2131821191;

  public static int m3c_date_picker_scroll_to_later_years = 2131821192;

  public static int m3c_date_picker_switch_to_calendar_mode = 2131821193;

  public static int m3c_date_picker_switch_to_day_selection = 2131821194;

  public static int m3c_date_picker_switch_to_input_mode = 2131821195;

  public static int m3c_date_picker_switch_to_next_month = 2131821196;

  public static int m3c_date_picker_switch_to_previous_month = 2131821197;

  public static int m3c_date_picker_switch_to_year_selection = 2131821198;

  public static int m3c_date_picker_title = 2131821199;

  public static int m3c_date_picker_today_description = 2131821200;

  public static int m3c_date_picker_year_picker_pane_title = 2131821201;

  public static int m3c_date_range_input_invalid_range_input = 2131821202;

  public static int m3c_date_range_input_title = 2131821203;

  public static int m3c_date_range_picker_day_in_range = 2131821204;

  public static int m3c_date_range_picker_end_headline = 2131821205;

  public static int m3c_date_range_picker_scroll_to_next_month = 2131821206;

  public static int m3c_date_range_picker_scroll_to_previous_month = 2131821207;

  public static int m3c_date_range_picker_start_headline = 2131821208;

  public static int m3c_date_range_picker_title = 2131821209;

  public static int m3c_dialog = 2131821210;

  public static int m3c_dropdown_menu_collapsed = 2131821211;

  public static int m3c_dropdown_menu_expanded = 2131821212;

  public static int m3c_dropdown_menu_toggle = 2131821213;

  public static int m3c_floating_toolbar_collapse = 2131821214;

  public static int m3c_floating_toolbar_expand = 2131821215;

  public static int m3c_search_bar_search = 2131821216;

  public static int m3c_snackbar_dismiss = 2131821217;

  public static int m3c_snackbar_pane_title = 2131821218;

  public static int m3c_suggestions_available = 2131821219;

  public static int m3c_time_input_dialog_title = 2131821220;

  public static int m3c_time_picker_am = 2131821221;

  public static int m3c_time_picker_dialog_title = 2131821222;

  public static int m3c_time_picker_hour = 2131821223;

  /**
   * m3c_time_picker_hour_24h_suffix at 2131821224 and m3c_time_picker_hour_suffix at 2131821226
   * are separate ids. hour_selection sits between them because '2' sorts before 's', and "se"
   * sorts before "su".
   */
  public static int m3c_time_picker_hour_24h_suffix = 2131821224;

  public static int m3c_time_picker_hour_selection = 2131821225;

  public static int m3c_time_picker_hour_suffix = 2131821226;

  public static int m3c_time_picker_hour_text_field = 2131821227;

  public static int m3c_time_picker_minute = 2131821228;

  public static int m3c_time_picker_minute_selection = 2131821229;

  public static int m3c_time_picker_minute_suffix = 2131821230;

  public static int m3c_time_picker_minute_text_field = 2131821231;

  public static int m3c_time_picker_period_toggle_description = 2131821232;

  public static int m3c_time_picker_pm = 2131821233;

  public static int m3c_time_picker_toggle_keyboard = 2131821234;

  public static int m3c_time_picker_toggle_touch = 2131821235;

  public static int m3c_tooltip_long_press_label = 2131821236;

  public static int m3c_tooltip_pane_description = 2131821237;

  public static int m3c_wide_navigation_rail_close_rail = 2131821238;

  public static int m3c_wide_navigation_rail_pane_title = 2131821239;

  public static int main_tab_second_tab = 2131821240;

  /**
   * The matisse_ fields take 2131821241 to 2131821252. matisse_preview at 2131821249 and
   * button_preview at 2131820871 are unrelated numbers despite the shared word.
   */
  public static int matisse_back = 2131821241;

  public static int matisse_camera_permission_denied = 2131821242;

  public static int matisse_cannot_select_both_picture_and_video_at_the_same_time = 2131821243;

  public static int matisse_default_bucket_name = 2131821244;

  public static int matisse_limit_the_number_of_image = 2131821245;

  public static int matisse_limit_the_number_of_media = 2131821246;

  public static int matisse_limit_the_number_of_video = 2131821247;

  public static int matisse_no_apps_support_take_picture = 2131821248;

  public static int matisse_preview = 2131821249;

  public static int matisse_read_media_permission_denied = 2131821250;

  public static int matisse_sure = 2131821251;

  public static int matisse_write_external_storage_permission_denied = 2131821252;

  public static int message_come_from_tip = 2131821253;

  public static int message_encrypt_inputpsw_tip_title = 2131821254;

  public static int message_live = 2131821255;

  public static int message_no_data_text = 2131821256;

  public static int message_refresh_fail_network_exception = 2131821257;

  public static int message_refresh_fail_server_exception = 2131821258;

  public static int message_video = 2131821259;

  public static int modify_online_schedule = 2131821260;

  public static int month = 2131821261;

  public static int more = 2131821262;

  public static int more_local_image = 2131821263;

  public static int more_setting = 2131821264;

  public static int msg_camera_framework_bug = 2131821265;

  public static int my_devices = 2131821266;

  public static int name_agreement = 2131821267;

  public static int navigation_menu = 2131821268;

  public static int network_error_retry_prompt = 2131821269;

  public static int network_exception = 2131821270;

  public static int newest_version = 2131821271;

  public static int next_button_txt = 2131821272;

  public static int no_event_device_prompt = 2131821273;

  public static int no_leave_device_prompt = 2131821274;

  public static int no_more_alarm_tip = 2131821275;

  public static int no_more_leave_tip = 2131821276;

  public static int no_remote_data = 2131821277;

  public static int no_result_text = 2131821278;

  public static int not_camera_device = 2131821279;

  public static int not_find_any_devices = 2131821280;

  public static int not_now = 2131821281;

  public static int not_selected = 2131821282;

  public static int not_support_badge_desc = 2131821283;

  public static int notification_started = 2131821284;

  public static int offline_warn_text = 2131821285;

  public static int online_record = 2131821286;

  public static int online_time = 2131821287;

  public static int online_title = 2131821288;

  public static int only_for_owner = 2131821289;

  public static int open_camera_fail = 2131821290;

  public static int open_camera_lens = 2131821291;

  public static int open_source_localization = 2131821292;

  public static int open_ys_service = 2131821293;

  public static int open_ys_service_fail = 2131821294;

  public static int open_ys_service_success = 2131821295;

  public static int operational_fail = 2131821296;

  public static int option_support_web = 2131821297;

  public static int password_et_hint = 2131821298;

  public static int password_security_txt = 2131821299;

  public static int pause = 2131821300;

  public static int pause_or_recovery_cloud_storage_function = 2131821301;

  public static int permission_dialog_cancel = 2131821302;

  public static int permission_dialog_go_settings = 2131821303;

  public static int permission_dialog_message = 2131821304;

  public static int photo_grid_capture = 2131821305;

  public static int pickerview_cancel = 2131821306;

  /**
   * The pickerview_ fields run 2131821306 to 2131821313 in spelling order: cancel, day, hours,
   * minutes, month, seconds, submit, year. That is not the order of date or time units, so adding
   * one does not step from one unit to the next.
   */
  public static int pickerview_day = 2131821307;

  public static int pickerview_hours = 2131821308;

  public static int pickerview_minutes = 2131821309;

  public static int pickerview_month = 2131821310;

  public static int pickerview_seconds = 2131821311;

  public static int pickerview_submit = 2131821312;

  public static int pickerview_year = 2131821313;

  public static int plat_connected = 2131821314;

  public static int platform_login_button_txt = 2131821315;

  public static int play_hour = 2131821316;

  public static int playback_rate_select = 2131821317;

  public static int please_connect_the_power = 2131821318;

  public static int please_input_phone_txt = 2131821319;

  public static int please_input_phonenumber_txt = 2131821320;

  public static int please_input_platform_accesstoken_txt = 2131821321;

  public static int please_input_sign_get_sms_txt = 2131821322;

  public static int please_input_sign_txt = 2131821323;

  public static int please_input_userid_txt = 2131821324;

  public static int please_open_wifi_network = 2131821325;

  public static int please_open_wifi_network_sadp = 2131821326;

  public static int please_operate_after_select_any_record = 2131821327;

  public static int please_try_connect_device_hotspot_manually = 2131821328;

  public static int pm = 2131821329;

  /**
   * Names ending in _key still hold only an id, such as 2131821330 here. Whatever is kept under
   * any key lies outside this class, and changing the number changes nothing stored elsewhere
   * under it.
   */
  public static int pref_animation_enable_key = 2131821330;

  public static int pref_auth_userid_key = 2131821331;

  public static int pref_autostart_key = 2131821332;

  public static int pref_background_mode_key = 2131821333;

  public static int pref_debug_key = 2131821334;

  public static int pref_default_account_key = 2131821335;

  public static int pref_domain_key = 2131821336;

  public static int pref_enable_outbound_proxy_key = 2131821337;

  public static int pref_expire_key = 2131821338;

  public static int pref_extra_accounts = 2131821339;

  public static int pref_first_time_linphone_chat_storage = 2131821340;

  public static int pref_image_sharing_server_key = 2131821341;

  public static int pref_passwd_key = 2131821342;

  public static int pref_proxy_key = 2131821343;

  public static int pref_push_notification_key = 2131821344;

  public static int pref_remote_provisioning_key = 2131821345;

  /**
   * pref_transport_tcp at 2131821346 and pref_transport_tcp_key at 2131821347 are adjacent because
   * a name sorts right before any longer name that starts with it. The tls and udp pairs repeat
   * the pattern at 2131821348 to 2131821351.
   */
  public static int pref_transport_tcp = 2131821346;

  public static int pref_transport_tcp_key = 2131821347;

  public static int pref_transport_tls = 2131821348;

  public static int pref_transport_tls_key = 2131821349;

  public static int pref_transport_udp = 2131821350;

  public static int pref_transport_udp_key = 2131821351;

  public static int pref_transport_use_random_ports_key = 2131821352;

  public static int pref_username_key = 2131821353;

  public static int pref_video_use_front_camera_key = 2131821354;

  public static int pref_wifi_only_key = 2131821355;

  public static int press_again_to_exit = 2131821356;

  public static int press_to_talk_release_to_listen = 2131821357;

  public static int probe_not_support_tip = 2131821358;

  public static int promptUserToActivate = 2131821359;

  /**
   * The ps_ fields run 2131821360 to 2131821389. ps_ca_ fields come before ps_carinfo_ because the
   * underscore (95) sorts below 'r' (114); ps_cs_ and ps_mp_ follow in letter order.
   */
  public static int ps_ca_contact_call = 2131821360;

  public static int ps_ca_hint_detail = 2131821361;

  public static int ps_ca_hint_overview = 2131821362;

  public static int ps_ca_history = 2131821363;

  public static int ps_ca_title = 2131821364;

  public static int ps_carinfo_add_scts = 2131821365;

  public static int ps_carinfo_add_submit = 2131821366;

  public static int ps_carinfo_clxx = 2131821367;

  public static int ps_carinfo_clxxlr = 2131821368;

  public static int ps_cs_gxcw = 2131821369;

  public static int ps_cs_skzh = 2131821370;

  public static int ps_cs_title = 2131821371;

  public static int ps_cs_txzhts = 2131821372;

  public static int ps_cs_xzcw = 2131821373;

  public static int ps_cs_ydts = 2131821374;

  public static int ps_mp_cost_hint = 2131821375;

  public static int ps_mp_cost_query = 2131821376;

  public static int ps_mp_pay_wdtcxx = 2131821377;

  /**
   * ps_mp_payment at 2131821378 is followed by ps_mp_payment_record and ps_mp_payment_y at
   * 2131821379 and 2131821380. An extension sorts right after its base, and "r" comes before "y".
   */
  public static int ps_mp_payment = 2131821378;

  public static int ps_mp_payment_record = 2131821379;

  public static int ps_mp_payment_y = 2131821380;

  public static int ps_mp_plate_hint = 2131821381;

  public static int ps_mp_plate_number = 2131821382;

  public static int ps_mp_property = 2131821383;

  public static int ps_mp_stopping_time = 2131821384;

  public static int ps_mp_title = 2131821385;

  public static int ps_off_apply = 2131821386;

  public static int ps_pay = 2131821387;

  public static int ps_time_choose_err = 2131821388;

  public static int ps_wyglc = 2131821389;

  /**
   * ptz alone is 2131821390, and the ptz_ fields follow through 2131821406. The direction fields
   * down, left, right and up are scattered at 2131821394, 2131821396, 2131821405 and 2131821406
   * among the failure fields, since each is placed by spelling.
   */
  public static int ptz = 2131821390;

  public static int ptz_close = 2131821391;

  public static int ptz_control_timeout_cruise_track_failed = 2131821392;

  public static int ptz_control_timeout_sound_lacalization_failed = 2131821393;

  public static int ptz_down = 2131821394;

  public static int ptz_is_preseting = 2131821395;

  public static int ptz_left = 2131821396;

  public static int ptz_mirroring_failed = 2131821397;

  public static int ptz_operation_failed = 2131821398;

  public static int ptz_operation_too_frequently = 2131821399;

  public static int ptz_preset_current_position_failed = 2131821400;

  public static int ptz_preset_exceed_maxnum_failed = 2131821401;

  public static int ptz_preset_invalid_position_failed = 2131821402;

  public static int ptz_preset_sound_localization_failed = 2131821403;

  public static int ptz_privacying_failed = 2131821404;

  public static int ptz_right = 2131821405;

  public static int ptz_up = 2131821406;

  /**
   * The pull_to_refresh_from_bottom_ fields at 2131821407 to 2131821409 precede the plain
   * pull_to_refresh_ label fields at 2131821410 to 2131821412, since 'f' sorts before 'p' and 'r'.
   */
  public static int pull_to_refresh_from_bottom_pull_label = 2131821407;

  public static int pull_to_refresh_from_bottom_refreshing_label = 2131821408;

  public static int pull_to_refresh_from_bottom_release_label = 2131821409;

  public static int pull_to_refresh_pull_label = 2131821410;

  public static int pull_to_refresh_refreshing_label = 2131821411;

  public static int pull_to_refresh_release_label = 2131821412;

  public static int push_cat_body = 2131821413;

  public static int push_cat_head = 2131821414;

  public static int push_event_alarm_title = 2131821415;

  public static int push_event_from = 2131821416;

  public static int push_event_get = 2131821417;

  public static int push_event_get_count = 2131821418;

  public static int push_out_event_alarm_title = 2131821419;

  /**
   * push_reg_id_key at 2131821420 and push_sender_id at 2131821421 hold plain ids. Neither holds
   * an identifier value beyond its own int.
   */
  public static int push_reg_id_key = 2131821420;

  public static int push_sender_id = 2131821421;

  public static int put_car_msg = 2131821422;

  public static int pwd_not_contain_chinese = 2131821423;

  public static int qrcode_card = 2131821424;

  /**
   * quality_3K at 2131821425 and quality_4K at 2131821426 sort ahead of quality_auto because
   * digits come before lowercase letters. quality_hd at 2131821432 falls between flunet and
   * select_tip, so the ids do not track any ranking of the options.
   */
  public static int quality_3K = 2131821425;

  public static int quality_4K = 2131821426;

  public static int quality_auto = 2131821427;

  public static int quality_auto_select = 2131821428;

  public static int quality_balanced = 2131821429;

  public static int quality_extreme_hd = 2131821430;

  public static int quality_flunet = 2131821431;

  public static int quality_hd = 2131821432;

  public static int quality_select_tip = 2131821433;

  public static int quality_super_hd = 2131821434;

  public static int query_camera_fail = 2131821435;

  public static int query_camera_fail_network_exception = 2131821436;

  public static int query_camera_fail_network_exception_or_server_exception = 2131821437;

  public static int query_camera_fail_not_exit = 2131821438;

  public static int query_camera_fail_repeat_error = 2131821439;

  public static int query_camera_fail_server_exception = 2131821440;

  public static int querying_camera_text = 2131821441;

  public static int range_end = 2131821442;

  public static int range_start = 2131821443;

  public static int readed = 2131821444;

  /**
   * realplay alone is 2131821445. The realplay_ fields follow from 2131821446 to 2131821476, so
   * this bare name sits just before its whole family.
   */
  public static int realplay = 2131821445;

  public static int realplay_close_sound_localization_fail = 2131821446;

  public static int realplay_encrypt_password_error_message = 2131821447;

  public static int realplay_encrypt_password_error_title = 2131821448;

  public static int realplay_fail_connect_device = 2131821449;

  public static int realplay_fail_device_not_exist = 2131821450;

  public static int realplay_full_talk_start_tip = 2131821451;

  public static int realplay_loading = 2131821452;

  public static int realplay_login_password_error = 2131821453;

  public static int realplay_login_password_msg = 2131821454;

  public static int realplay_no_encrypt_password_error = 2131821455;

  public static int realplay_no_permission = 2131821456;

  public static int realplay_open_sound_localization_fail = 2131821457;

  /**
   * The suffix numbers do not drive the ids: message1, message3 and message4 take the consecutive
   * values 2131821458, 2131821459 and 2131821460.
   */
  public static int realplay_password_error_message1 = 2131821458;

  public static int realplay_password_error_message3 = 2131821459;

  public static int realplay_password_error_message4 = 2131821460;

  public static int realplay_password_error_title = 2131821461;

  public static int realplay_play_fail = 2131821462;

  public static int realplay_play_fail_becauseof_network = 2131821463;

  public static int realplay_play_no_video_source = 2131821464;

  public static int realplay_play_talkback_fail = 2131821465;

  public static int realplay_play_talkback_fail_ison = 2131821466;

  public static int realplay_play_talkback_fail_privacy = 2131821467;

  public static int realplay_play_talkback_network_exception = 2131821468;

  public static int realplay_play_talkback_request_timeout = 2131821469;

  public static int realplay_set_fail_network = 2131821470;

  public static int realplay_set_fail_status = 2131821471;

  public static int realplay_set_vediomode_fail = 2131821472;

  public static int realplay_share_no_permission = 2131821473;

  public static int realplay_share_time_over = 2131821474;

  public static int realplay_verifycode_error_message0 = 2131821475;

  public static int realplay_verifycode_error_placehold = 2131821476;

  public static int receice_leave_msg_audio = 2131821477;

  public static int receice_leave_msg_video = 2131821478;

  public static int record = 2131821479;

  public static int recovery = 2131821480;

  public static int refresh = 2131821481;

  public static int refresh_empty_hint = 2131821482;

  public static int refresh_fail_hint = 2131821483;

  public static int relevance_device = 2131821484;

  public static int remote_provisioning_again_message = 2131821485;

  public static int remote_provisioning_again_title = 2131821486;

  public static int remote_provisioning_failure = 2131821487;

  /**
   * The uppercase 'S' in SDCard sorts before every lowercase letter. This field therefore takes
   * 2131821488, ahead of remoteplayback_capture_fail at 2131821489.
   */
  public static int remoteplayback_SDCard_disable_use = 2131821488;

  public static int remoteplayback_capture_fail = 2131821489;

  public static int remoteplayback_capture_fail_for_memory = 2131821490;

  public static int remoteplayback_connect_device_error = 2131821491;

  public static int remoteplayback_connect_server_error = 2131821492;

  public static int remoteplayback_fail = 2131821493;

  public static int remoteplayback_norecordfile = 2131821494;

  public static int remoteplayback_norecordfile_alarm = 2131821495;

  public static int remoteplayback_over_link = 2131821496;

  public static int remoteplayback_record_fail = 2131821497;

  public static int remoteplayback_record_fail_for_memory = 2131821498;

  public static int remoteplayback_searchfile_fail_for_device = 2131821499;

  public static int remoteplayback_searchfile_fail_for_network = 2131821500;

  public static int repair_detail = 2131821501;

  public static int repair_title = 2131821502;

  /**
   * reset_10_sec_to_release at 2131821503 precedes reset_device at 2131821504 because '1' sorts
   * before 'd'.
   */
  public static int reset_10_sec_to_release = 2131821503;

  public static int reset_device = 2131821504;

  public static int result_txt = 2131821505;

  public static int retry = 2131821506;

  public static int route_status_light = 2131821507;

  /**
   * The sadp_ fields take 2131821508 to 2131821513. sadp_activate_state1 and state2 are
   * consecutive because the names differ only in their last digit.
   */
  public static int sadp_activate_state1 = 2131821508;

  public static int sadp_activate_state2 = 2131821509;

  public static int sadp_password_input_hint = 2131821510;

  public static int sadp_password_toast = 2131821511;

  public static int sadp_password_too_weak = 2131821512;

  public static int sadp_quit_activate = 2131821513;

  public static int save_encrypt_password_fail_network_exception = 2131821514;

  public static int scan_add = 2131821515;

  public static int scan_connet_network = 2131821516;

  public static int scan_cue_txt = 2131821517;

  public static int scan_device_add_by_others = 2131821518;

  public static int scan_device_search = 2131821519;

  public static int scan_device_serial_no = 2131821520;

  public static int scan_network_unavailible = 2131821521;

  public static int scan_probe_qrcode_error = 2131821522;

  public static int scan_search_probe_qrcode = 2131821523;

  public static int scan_title_txt = 2131821524;

  public static int sdk_is_init = 2131821525;

  public static int search = 2131821526;

  public static int search_device_hint = 2131821527;

  public static int search_menu_title = 2131821528;

  public static int secure_validate = 2131821529;

  public static int secure_validate_success = 2131821530;

  public static int secure_validatee_fail = 2131821531;

  public static int seek_camera_fail_device_not_support_shipin7 = 2131821532;

  public static int select_all = 2131821533;

  public static int select_date = 2131821534;

  public static int selected = 2131821535;

  public static int send_msg = 2131821536;

  public static int serial_add_hint = 2131821537;

  public static int serial_add_password_error_title = 2131821538;

  public static int serial_input_text = 2131821539;

  public static int serial_number_error = 2131821540;

  public static int serial_number_is_null = 2131821541;

  public static int serial_number_put_the_right_no = 2131821542;

  public static int server_area = 2131821543;

  public static int service_name = 2131821544;

  public static int set_device_wifi_network_need_reset_the_device = 2131821545;

  public static int set_ptz_flip_fail = 2131821546;

  public static int set_ptz_flip_success = 2131821547;

  public static int setting = 2131821548;

  public static int setting_video_level = 2131821549;

  /**
   * The setup_ run spans 2131821550 to 2131821574. setup_account_not_validated precedes
   * setup_account_validated because 'n' sorts before 'v', so the negative form gets the lower
   * number.
   */
  public static int setup_account_not_validated = 2131821550;

  public static int setup_account_validated = 2131821551;

  public static int setup_apply = 2131821552;

  public static int setup_check_account_validation = 2131821553;

  public static int setup_confirm_username = 2131821554;

  public static int setup_create = 2131821555;

  public static int setup_create_account = 2131821556;

  public static int setup_domain_hint = 2131821557;

  public static int setup_ec_calibration = 2131821558;

  public static int setup_email_hint = 2131821559;

  public static int setup_forced_proxy = 2131821560;

  public static int setup_general_account_hint = 2131821561;

  public static int setup_linphone_account_hint = 2131821562;

  public static int setup_login_generic = 2131821563;

  public static int setup_login_linphone = 2131821564;

  public static int setup_password_confirm_hint = 2131821565;

  public static int setup_password_hint = 2131821566;

  public static int setup_remote_provisioning = 2131821567;

  public static int setup_remote_provisioning_hint = 2131821568;

  public static int setup_remote_provisioning_login_hint = 2131821569;

  public static int setup_remote_provisioning_url_hint = 2131821570;

  public static int setup_title_assistant = 2131821571;

  public static int setup_username_hint = 2131821572;

  public static int setup_validate_account = 2131821573;

  public static int setup_welcome = 2131821574;

  public static int share_devices = 2131821575;

  public static int shelect_shared_auth_setting = 2131821576;

  public static int shelect_shared_auth_ydzc = 2131821577;

  public static int skipable_error_service_not_ready = 2131821578;

  public static int sms_verify_bind_error = 2131821579;

  public static int sms_verify_code_received = 2131821580;

  public static int snackbar_pane_title = 2131821581;

  /**
   * source_detection_off at 2131821582 precedes source_detection_on at 2131821583 because 'f'
   * sorts before 'n'. state_off and state_on at 2131821589 and 2131821590 follow the same rule.
   */
  public static int source_detection_off = 2131821582;

  public static int source_detection_on = 2131821583;

  public static int specified_device = 2131821584;

  public static int start_cloud = 2131821585;

  public static int start_to_experience = 2131821586;

  public static int start_voice_talk = 2131821587;

  public static int state_empty = 2131821588;

  public static int state_off = 2131821589;

  public static int state_on = 2131821590;

  public static int status_bar_notification_info_overflow = 2131821591;

  public static int step3_adding_device_to_account = 2131821592;

  public static int storage_status = 2131821593;

  public static int stream_type = 2131821594;

  /**
   * Names starting string_ are ordinary int fields. string_apiurl at 2131821598 and string_authurl
   * at 2131821599 hold ids only; no address text is kept here.
   */
  public static int string_ap_connection = 2131821595;

  public static int string_ap_connection_normal = 2131821596;

  public static int string_aphttp_connection = 2131821597;

  public static int string_apiurl = 2131821598;

  public static int string_authurl = 2131821599;

  public static int string_device_network_mode = 2131821600;

  public static int string_deviceserial = 2131821601;

  public static int string_ezopenurl = 2131821602;

  public static int string_get_device_version_fail = 2131821603;

  public static int string_smart_and_sound_wave_connection = 2131821604;

  public static int string_smart_connection = 2131821605;

  public static int string_smart_connection_normal = 2131821606;

  public static int string_sound_wave_connection = 2131821607;

  public static int string_wired_connection = 2131821608;

  public static int submit_secure_validate = 2131821609;

  public static int submit_sms_code = 2131821610;

  public static int switch_role = 2131821611;

  public static int switch_to_handset = 2131821612;

  public static int switch_to_speaker = 2131821613;

  public static int sync_account_name = 2131821614;

  public static int sync_account_type = 2131821615;

  public static int sync_mimetype = 2131821616;

  public static int system_default_channel = 2131821617;

  public static int tab = 2131821618;

  public static int tab_more = 2131821619;

  /**
   * The underscore (95) sorts below 'b' (98) and 'i' (105). That gives talk at 2131821620, the
   * talk_ fields to 2131821629, the talkback_ fields at 2131821630 to 2131821632, and talking at
   * 2131821633.
   */
  public static int talk = 2131821620;

  public static int talk_hint_full_duplex = 2131821621;

  public static int talk_hint_half_duplex = 2131821622;

  public static int talk_local_loudness = 2131821623;

  public static int talk_loudness_default = 2131821624;

  public static int talk_remote_mute = 2131821625;

  public static int talk_voice_change = 2131821626;

  public static int talk_voice_clown = 2131821627;

  public static int talk_voice_man = 2131821628;

  public static int talk_voice_normal = 2131821629;

  public static int talkback_current_device = 2131821630;

  public static int talkback_nvr_channel_device = 2131821631;

  public static int talkback_select_tip = 2131821632;

  public static int talking = 2131821633;

  public static int template_percent = 2131821634;

  public static int test_request_success_tip = 2131821635;

  public static int test_specify_device_tip = 2131821636;

  public static int tip_heard_voice = 2131821637;

  public static int tip_login_out = 2131821638;

  public static int tip_of_added_by_yourself_and_online = 2131821639;

  public static int tip_of_bad_net = 2131821640;

  public static int tip_playback_again = 2131821641;

  public static int tip_specified_device = 2131821642;

  public static int title_activate_device = 2131821643;

  public static int title_activate_device_fail = 2131821644;

  public static int title_activity_connect_device_wifi = 2131821645;

  public static int title_activity_dev_share = 2131821646;

  public static int title_activity_ezupgrade_device = 2131821647;

  public static int today = 2131821648;

  public static int tooltip_description = 2131821649;

  public static int tooltip_label = 2131821650;

  public static int touch_to_load = 2131821651;

  public static int try_again = 2131821652;

  /**
   * tunnel_mode_entry_value_3G_only at 2131821653 precedes always and auto because the digit '3'
   * sorts before lowercase letters.
   */
  public static int tunnel_mode_entry_value_3G_only = 2131821653;

  public static int tunnel_mode_entry_value_always = 2131821654;

  public static int tunnel_mode_entry_value_auto = 2131821655;

  public static int ubi_domain = 2131821656;

  /**
   * The ucrop_ fields take 2131821657 to 2131821661. ucrop_error_input_data_is_absent is first
   * because 'e' precedes 'l' and 'm'.
   */
  public static int ucrop_error_input_data_is_absent = 2131821657;

  public static int ucrop_label_edit_photo = 2131821658;

  public static int ucrop_label_original = 2131821659;

  public static int ucrop_menu_crop = 2131821660;

  public static int ucrop_mutate_exception_hint = 2131821661;

  public static int ui_call_demo_txt = 2131821662;

  public static int unable_identify_two_dimensional_code_tip = 2131821663;

  public static int unbind_to_bind = 2131821664;

  public static int unknow_ssid = 2131821665;

  public static int unknown_incoming_call_name = 2131821666;

  public static int unnamed = 2131821667;

  public static int unread_messages = 2131821668;

  public static int unread_notification = 2131821669;

  public static int update_exit = 2131821670;

  /**
   * upgrade alone is 2131821671, and upgrade_success at 2131821674 is followed directly by
   * upgrade_success_progress at 2131821675, since an extension sorts right after its base.
   */
  public static int upgrade = 2131821671;

  public static int upgrade_fail = 2131821672;

  public static int upgrade_progress = 2131821673;

  public static int upgrade_success = 2131821674;

  public static int upgrade_success_progress = 2131821675;

  public static int user_name_txt = 2131821676;

  public static int verify_code_clear_desc = 2131821677;

  public static int verify_code_dialog_message = 2131821678;

  public static int verify_code_dialog_title = 2131821679;

  public static int verify_code_error = 2131821680;

  public static int verify_code_input_hint = 2131821681;

  public static int verify_sms_code_fail = 2131821682;

  public static int verify_sms_code_success = 2131821683;

  public static int version_newest = 2131821684;

  public static int video_square = 2131821685;

  /**
   * Each videotalk_ field is followed by its _hint partner one higher, for example
   * videotalk_app_id at 2131821686 and videotalk_app_id_hint at 2131821687. videotalk_start closes
   * the run at 2131821696.
   */
  public static int videotalk_app_id = 2131821686;

  public static int videotalk_app_id_hint = 2131821687;

  public static int videotalk_client_token = 2131821688;

  public static int videotalk_client_token_hint = 2131821689;

  public static int videotalk_device_token = 2131821690;

  public static int videotalk_device_token_hint = 2131821691;

  public static int videotalk_join_room_id = 2131821692;

  public static int videotalk_join_room_id_hint = 2131821693;

  public static int videotalk_join_user_id = 2131821694;

  public static int videotalk_join_user_id_hint = 2131821695;

  public static int videotalk_start = 2131821696;

  public static int viewmode = 2131821697;

  public static int wait = 2131821698;

  public static int warning_wrong_destination_address = 2131821699;

  public static int watermark = 2131821700;

  public static int web_login_button_txt = 2131821701;

  public static int wechat_interconnect = 2131821702;

  public static int who_can_see = 2131821703;

  /**
   * The wifi_bluetooth_ fields take 2131821704 to 2131821714. Among them,
   * wifi_bluetooth_device_connect_failed, _first and _success run 2131821707 to 2131821709 in
   * spelling order.
   */
  public static int wifi_bluetooth_config_instructions = 2131821704;

  public static int wifi_bluetooth_config_instructions_content = 2131821705;

  public static int wifi_bluetooth_device_config = 2131821706;

  public static int wifi_bluetooth_device_connect_failed = 2131821707;

  public static int wifi_bluetooth_device_connect_first = 2131821708;

  public static int wifi_bluetooth_device_connect_success = 2131821709;

  public static int wifi_bluetooth_device_disconnect_success = 2131821710;

  public static int wifi_bluetooth_device_select_tip = 2131821711;

  public static int wifi_bluetooth_scan_device_tip = 2131821712;

  public static int wifi_bluetooth_scan_start = 2131821713;

  public static int wifi_bluetooth_scanning_device_tip = 2131821714;

  public static int wifi_config_note_hint = 2131821715;

  public static int wifi_config_step_one_hint = 2131821716;

  public static int wifi_config_step_three_hint = 2131821717;

  public static int wifi_config_step_two_hint = 2131821718;

  public static int wifi_config_succeed = 2131821719;

  public static int wifi_connected = 2131821720;

  public static int wifi_connection_finish_need_refresh = 2131821721;

  public static int wifi_device_bind_success = 2131821722;

  public static int wifi_device_info = 2131821723;

  public static int wifi_device_info_get_failed = 2131821724;

  public static int wifi_get_token_first = 2131821725;

  public static int wifi_info_send_succeed = 2131821726;

  public static int wifi_list_get_failed = 2131821727;

  public static int wifi_list_get_success = 2131821728;

  public static int wifi_password_cannot_empty = 2131821729;

  public static int wifi_set = 2131821730;

  public static int wifi_setting = 2131821731;

  /**
   * wifi_password_cannot_empty at 2131821729 and wifi_ssid_cannot_empty at 2131821732 are three
   * apart, with wifi_set and wifi_setting between them, because 'p' < 's' and "se" < "ss".
   */
  public static int wifi_ssid_cannot_empty = 2131821732;

  public static int wired_connection = 2131821733;

  /**
   * The wizard_ fields take 2131821734 to 2131821741. wizard_password_incorrect and
   * wizard_passwords_unmatched are adjacent because the shorter name sorts first at the
   * underscore.
   */
  public static int wizard_email_incorrect = 2131821734;

  public static int wizard_failed = 2131821735;

  public static int wizard_password_incorrect = 2131821736;

  public static int wizard_passwords_unmatched = 2131821737;

  public static int wizard_server_unavailable = 2131821738;

  public static int wizard_url = 2131821739;

  public static int wizard_username_incorrect = 2131821740;

  public static int wizard_username_unavailable = 2131821741;

  /**
   * The name is used as declared. Its value 2131821742 reflects only its place after the wizard_
   * fields and before the xlistview_ fields.
   */
  public static int xe502 = 2131821742;

  /**
   * The xlistview_ fields take 2131821743 to 2131821752. The footer group sorts before the header
   * group, so footer ids are always the lower ones.
   */
  public static int xlistview_footer_hint_no_more_device = 2131821743;

  public static int xlistview_footer_hint_normal = 2131821744;

  public static int xlistview_footer_hint_ready = 2131821745;

  public static int xlistview_footer_no_more = 2131821746;

  public static int xlistview_footer_no_more_msg = 2131821747;

  public static int xlistview_header_hint_loading = 2131821748;

  public static int xlistview_header_hint_more = 2131821749;

  public static int xlistview_header_hint_normal = 2131821750;

  public static int xlistview_header_hint_ready = 2131821751;

  public static int xlistview_header_last_time = 2131821752;

  /**
   * The ys_mt_ fields close the table at 2131821753 to 2131821764. The imm_btn_ group precedes the
   * room_toast_ group because 'i' sorts before 'r'.
   */
  public static int ys_mt_imm_btn_audio_off = 2131821753;

  public static int ys_mt_imm_btn_audio_on = 2131821754;

  public static int ys_mt_imm_btn_camera_switch = 2131821755;

  public static int ys_mt_imm_btn_sound_earpiece = 2131821756;

  public static int ys_mt_imm_btn_sound_speaker = 2131821757;

  public static int ys_mt_imm_btn_video_off = 2131821758;

  public static int ys_mt_imm_btn_video_on = 2131821759;

  public static int ys_mt_room_toast_audio_off = 2131821760;

  public static int ys_mt_room_toast_audio_on = 2131821761;

  public static int ys_mt_room_toast_sound_earpiece = 2131821762;

  public static int ys_mt_room_toast_sound_speaker = 2131821763;

  /**
   * The last and highest value, 2131821764, is 1220 above the first field's 2131820544. An int
   * holds at most 2147483647, which leaves room for 15661883 further one-step values before a wrap
   * to negative numbers.
   */
  public static int ys_mt_room_toast_video_end = 2131821764;
}
