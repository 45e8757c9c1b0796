/*
 * Gives each player a written guide book once, the first time they log in to a server, and records
 * that in the player's persistent data so later logins skip it. Forge calls onPlayerLogin on its
 * game event bus. The handler reads a boolean flag from a sub-compound owned by this mod and, only
 * while that flag is unset, calls giveEncyclopediaBook and then sets the flag.
 * giveEncyclopediaBook turns the static BOOK_PAGES components into page data on a written book,
 * places the book in the inventory or drops it, and sends a chat notice. The flag is written only
 * after the give call returns, so a failure while building or giving the book leaves it unset and
 * the next login tries again.
 */
package com.main.mymoreenchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mme", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EncyclopediaHandler {
    
    /**
     * All state this class keeps per player lives in a compound stored under this key. Renaming it
     * makes every existing player look new, so each of them would receive another book on their
     * next login.
     */
    private static final String MOD_DATA_TAG = "my_more_enchants_data";
    /**
     * A missing entry reads back as false, so players who have never had the flag written are
     * treated as not having the book yet.
     */
    private static final String BOOK_RECEIVED_KEY = "received_encyclopedia";
    /**
     * Used twice: as the title stored in the book's NBT and as the text appended to the chat
     * notice. Changing it changes both, but books already handed out keep their old title.
     */
    private static final String BOOK_TITLE = "我的更多附魔说明书";
    /**
     * Stored only in the book's NBT. It has no effect on whether a player receives the book.
     */
    private static final String BOOK_AUTHOR = "附魔导师";
    
    // 书的内容页
    private static final Component[] BOOK_PAGES = {
            Component.m_237113_("欢迎！\n\n")
                    .m_7220_(Component.m_237113_("本书将为你介绍附魔和机制等信息（书中出现的所有数值均为默认数值，可以自行在配置文件调控）。").m_130940_(ChatFormatting.DARK_PURPLE))
                    .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.LIGHT_PURPLE)),
        // 第2页 - 基础附魔01
            Component.m_237113_("基础附魔指南01：\n")
                    .m_7220_(Component.m_237113_("时空斩 - 攻击间隔>2秒时造成额外伤害并使目标时间回溯（仅可附魔于近战武器；回溯level+1秒，追加level*2伤害）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("灵吸 - 击杀叠加印记层数以提升武器造成的伤害（仅可作用于武器；每层印记+0.1武器攻击伤害，上限150层）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第3页 - 基础附魔02
            Component.m_237113_("基础附魔指南02：\n")
                    .m_7220_(Component.m_237113_("轻语 - 无视护甲造成真实伤害(仅可作用于弓箭；无视目标护甲，并使弓箭+7固定伤害)。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("潮涌 - 生成水柱弹飞敌人（仅可作用于三叉戟；level*0.5+1格垂直击退）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第4页 - 基础附魔03
            Component.m_237113_("基础附魔指南03：\n")
                    .m_7220_(Component.m_237113_("凛冬 - 攻击目标以施加减速并生成积雪（仅可作用于武器；level减速等级，level个积雪）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("制裁 -对生命>50%的敌人造成倍数伤害（仅可附魔于武器；level*0.3+1倍数）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第5页 - 基础附魔04
            Component.m_237113_("基础附魔指南04：\n")
                    .m_7220_(Component.m_237113_("审判 - 对生命≤50%的敌人造成倍数伤害（仅可附魔于武器；level*0.3+1倍数）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("生命汲取 - 按伤害比例回复生命（仅可作用于武器；level*0.1的比例恢复）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第6页 - 基础附魔05
            Component.m_237113_("基础附魔指南05：\n")
                    .m_7220_(Component.m_237113_("暴击 - 概率造成3倍伤害（仅可附魔于武器；level*0.2的概率）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("宽恕 - 根据最大生命值提升伤害（仅可作用于防具；每1点最大生命+2%造成的伤害）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第7页 - 基础附魔06
            Component.m_237113_("基础附魔指南06：\n")
                    .m_7220_(Component.m_237113_("淬魂 - 基于目标最大生命比例造成额外伤害（仅可作用于武器；level*0.01比例）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("坚毅 - 固定减伤（仅可作用于防具；-1点受到的所有伤害。）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第8页 - 基础附魔07
            Component.m_237113_("基础附魔指南07：\n")
                    .m_7220_(Component.m_237113_("泄火 - 受到伤害时爆发造成level*2点范围伤害（仅可作用于防具；伤害数值会随“全魔”等级而提升）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("闪避 - 概率瞬移躲避攻击（仅可作用于防具；level*0.04的概率）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第9页 - 基础附魔08
            Component.m_237113_("基础附魔指南08：\n")
                    .m_7220_(Component.m_237113_("圣佑 - 提升最大生命值（仅可作用于防具；level*2最大生命值）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("全魔 - 牺牲生命换取近战攻击力（仅可作用于防具；+ level*2近战攻击力，- level*2+2最大生命）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第10页 - 基础附魔09
            Component.m_237113_("基础附魔指南09：\n")
                    .m_7220_(Component.m_237113_("传承 - 防止装备损毁并叠加层数以提升生命，但是装备耐久度下降翻倍（仅可作用于防具；每层+2最大生命）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("复仇 - 免疫死亡（45s冷却）并恢复生命，对周边所有生物造成伤害（消耗耐久值）（仅可附魔于胸甲；恢复level*2+2生命，造成level*5+5伤害）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第11页 - 基础附魔10
            Component.m_237113_("基础附魔指南10：\n")
                    .m_7220_(Component.m_237113_("盾反 - 治疗并击退攻击者（仅可作用于盾牌；恢复2点生命值+1.5倍击退前方3*3内所有生物）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("自然愈合 - 8秒未受伤害自动回血（仅可附魔于胸甲；极速恢复自身生命值）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第12页 - 基础附魔11
            Component.m_237113_("基础附魔指南11：\n")
                    .m_7220_(Component.m_237113_("光耀 - 驱散怪物并提供照明（仅可作用于头盔；3格范围驱散敌对生物+发光效果）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("暗影步 - 潜行时隐身并加速（仅可作用于鞋子；level*0.2+0.2加速）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第13页 - 基础附魔12
            Component.m_237113_("基础附魔指南12：\n")
                    .m_7220_(Component.m_237113_("邪行 - 生成毒雾并免疫中毒（仅可附魔于鞋子；level*3点伤害/0.5秒，level 2级减速，level 3级减速加虚弱）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("疾风 - 提升疾跑速度（仅可附魔于护腿；level*0.3加速）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第14页 - 基础附魔13
            Component.m_237113_("基础附魔指南13：\n")
                    .m_7220_(Component.m_237113_("大地之怒 - 疾跑时发动震地攻击（仅可作用于护腿；3*3格范围击飞，1.5秒冷却）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("至高 - 免疫击退并免疫负面状态（仅可作用于头盔；完全击退抗性+大部分debuff免疫）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第15页 - 基础附魔14
            Component.m_237113_("基础附魔指南14：\n")
                    .m_7220_(Component.m_237113_("沃土 - 右键锄地时会有概率产出一定数量的骨粉（仅可作用于锄；level*0.15+0.1概率，level个骨粉）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("勘探 - 挖掘时有几率掉落任意矿石（仅可作用于铲，可被“时运”加成；level*0.8*（1+时运等级*0.4）概率）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第16页 - 基础附魔15
            Component.m_237113_("基础附魔指南15：\n")
                    .m_7220_(Component.m_237113_("引渡 - 钓鱼时获得额外经验（仅可作用于钓鱼竿；level*12到level*20点经验值）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("连锁 - 挖掘3x3x3范围内的同种方块（仅可作用于镐，可被“时运”和“精准采集”加成）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第17页 - 基础附魔16
            Component.m_237113_("基础附魔指南16：\n")
                    .m_7220_(Component.m_237113_("灵性 - 吸引附近的动物（仅可作用于头盔）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("海之安抚 - 在水中或雨中时持续恢复生命值（仅可作用于胸甲）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第18页 - 基础附魔17
            Component.m_237113_("基础附魔指南17：\n")
                    .m_7220_(Component.m_237113_("沉眠 - 睡觉后获得额外1点生命值（仅可作用于护腿）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("复苏 - 使周围的花草生长（仅可作用于鞋）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第19页 - 基础附魔18
            Component.m_237113_("基础附魔指南18：\n")
                    .m_7220_(Component.m_237113_("狂战 - 攻击时增加可无限叠加的3秒的攻击速度和移速效果，并击退敌人（仅可作用于斧）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("引爆 - 用弩击杀生物时引发大范围的爆炸（仅可作用于弩）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第20页 - 基础附魔19
            Component.m_237113_("基础附魔指南19：\n")
                    .m_7220_(Component.m_237113_("裁剪 - 用剪刀右键生物时获得额外掉落物（仅可作用于剪刀，可被“时运”加成；level*0.03-1+0.02*时运等级 概率，4+时运等级*2经验值）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("呼唤来者 - 在玩家附近召唤一个隶属于玩家的铁傀儡。（仅可附魔于“呼唤”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第21页 - 基础附魔20
            Component.m_237113_("基础附魔指南20：\n")
                    .m_7220_(Component.m_237113_("憧憬未来 - 使大范围内（半径32格）的所有生物获得短暂的加速效果。（仅可附魔于“憧憬”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("想象彼岸 - 使大范围内（半径32格）的所有生物短暂浮空。（仅可附魔于“想象”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第22页 - 基础附魔21
            Component.m_237113_("基础附魔指南21：\n")
                    .m_7220_(Component.m_237113_("沉思过往 - 使大范围内（半径32格）的所有生物获得短暂的减速效果。（仅可附魔于“沉思”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("歌颂生灵 - 为大范围内（半径32格）的所有生物恢复少量生命值。（仅可附魔于“歌颂”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第23页 - 基础附魔22
            Component.m_237113_("基础附魔指南22：\n")
                    .m_7220_(Component.m_237113_("寻觅何物 - 为吹奏者指引超大范围内最近的特殊结构。（仅可附魔于“寻觅”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("感受当下 - 清除大范围（半径32格）内的所有生物的所有buff效果。（仅可附魔于“感受”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第24页 - 基础附魔23
            Component.m_237113_("基础附魔指南23：\n")
                    .m_7220_(Component.m_237113_("仰慕星辰 - 为吹奏者指引超大范围内最近的特殊结构。（仅可附魔于“寻觅”类型的山羊角）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("时停斩 - 概率时停生物3秒并取消生物无敌帧（仅可附魔于武器；level*0.1概率）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第25页 - 基础附魔24
            Component.m_237113_("基础附魔指南24：\n")
                    .m_7220_(Component.m_237113_("爱弦之诗·终章 - 玩家饥饿值始终为满，每次攻击有50%概率附加12点物理伤害（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("爱弦之诗·如梦 - 玩家的最大生命值+14（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第26页 - 基础附魔25
            Component.m_237113_("基础附魔指南25：\n")
                    .m_7220_(Component.m_237113_("爱弦之诗·星眸 - 攻击目标会引发小范围的爆炸（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("爱弦之诗·月尘 - 获得+9近战攻击力，生命恢复效果×2（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第27页 - 基础附魔26
            Component.m_237113_("基础附魔指南26：\n")
                    .m_7220_(Component.m_237113_("爱弦之诗·神颂 - 为周围友方单位每秒恢复3点生命（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("爱弦之诗·旅谣 - 所有的经验获取×2（仅可附魔于“书与笔”，且物品须在副手才会生效）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第28页 - 基础附魔27
            Component.m_237113_("基础附魔指南27：\n")
                    .m_7220_(Component.m_237113_("混乱 - 每13s使玩家半径13格内的所有生物的仇恨转移到非玩家的其他随机生物上（仅可附魔于头盔）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE))
                    .m_7220_(Component.m_237113_("挺进 - 移速随时间增加而增加（仅可附魔于胸甲；移速增加有上限）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
        // 第29页 - 基础附魔28
            Component.m_237113_("基础附魔指南28：\n")
                    .m_7220_(Component.m_237113_("终焉之咒源 - 每一段时间对周围所有生物添加负面效果并对自身造成伤害（仅可附魔于头盔；13-(level-1)*3秒间隔，添加level个负面效果，自身受到2点伤害）。\n").m_130940_(ChatFormatting.LIGHT_PURPLE)),
                    
            Component.m_237113_("Buff效果（下一面）\n"),
        
        // 附魔buff
            Component.m_237113_("厄风：\n")
                    .m_7220_(Component.m_237113_("任何具有此效果的实体都会被神秘气流推动向后移动。等级越高，推动强度越大。").m_130940_(ChatFormatting.DARK_PURPLE)),
        
            Component.m_237113_("悲劫：\n")
                    .m_7220_(Component.m_237113_("任何具有此效果的实体受到的所有伤害增加。每级增加20%所有受到的伤害。").m_130940_(ChatFormatting.DARK_RED)),

            Component.m_237113_("奇迹星光：\n")
                    .m_7220_(Component.m_237113_("在此效果存在期间，玩家击杀生物后会掉落大量矿物，玩家每秒获得(level+1)*7的经验值，等级越高掉落的矿物也越多。").m_130940_(ChatFormatting.GOLD)),

            Component.m_237113_("这个世界的机制（下一面）\n"),
        
        // 世界机制
            Component.m_237113_("二段跳：\n")
                     .m_7220_(Component.m_237113_("玩家在任意0.585s的时间内若进行了连续2次的跳跃，则会触发二段跳（可被跳跃药水增益），同时消耗1点饥饿值。默认“L”键开关哦。").m_130948_(Style.f_131099_.m_131155_(true))),
        
            Component.m_237113_("不死：\n")
                    .m_7220_(Component.m_237113_("唤魔者将有50%概率免疫死亡并恢复自身12点生命值，可无限触发。唤魔者会使用不死图腾很合理吧？").m_130940_(ChatFormatting.RED)),
        
            Component.m_237113_("臻冰：\n")
                    .m_7220_(Component.m_237113_("雪傀儡发射的雪球有35%的概率造成2点伤害并对目标附加减速和虚弱效果。").m_130940_(ChatFormatting.AQUA)),
        
            Component.m_237113_("干扰：\n")
                    .m_7220_(Component.m_237113_("末影人在对目标造成伤害后，有30%的概率将目标传送到半径13格内的随机位置。").m_130940_(ChatFormatting.DARK_PURPLE)),
        
            Component.m_237113_("狂乱：\n")
                    .m_7220_(Component.m_237113_("女巫丢置药水时有50%概率额外丢出4种负面药水（中毒、虚弱、缓慢和瞬间伤害药水）。").m_130940_(ChatFormatting.DARK_GREEN)),
        
            Component.m_237113_("悦舞：\n")
                    .m_7220_(Component.m_237113_("悦灵每隔12秒为最近的玩家恢复2点生命值和增加1点经验值；恼鬼受到虚弱buff影响时会转变为悦灵").m_130940_(ChatFormatting.BLUE)),
        
            Component.m_237113_("探魔：\n")
                    .m_7220_(Component.m_237113_("嗅探兽刨挖时有概率掉落额外的稀有物品（嗅探兽死亡后会掉落1个苔藓块)：\n" +
                            "附魔之瓶:50%概率掉落2-4个\n" +
                            "光灵箭:40%概率掉落4-6个\n" +
                            "附魔金苹果:10%概率掉落1-2个\n" +
                            "嗅探兽蛋:15%概率掉落1个").m_130940_(ChatFormatting.GREEN)),
        
            Component.m_237113_("光灼：\n")
                    .m_7220_(Component.m_237113_("亡灵生物的发光效果存在期间，每秒会受到2点魔法伤害。").m_130940_(ChatFormatting.GOLD)),
        
            Component.m_237113_("回溯：\n")
                    .m_7220_(Component.m_237113_("当玩家右键磁石指针时，玩家将传送至相关绑定的磁石半径2格内的随机的合法位置，有150秒冷却时间（磁石和磁石指针必须在同一个维度）。").m_130940_(ChatFormatting.BLUE)),
        
            Component.m_237113_("统领：\n")
                    .m_7220_(Component.m_237113_("铁傀儡和雪傀儡会优先攻击玩家最近攻击过的目标（需要傀儡在玩家半径20/16格内）。").m_130940_(ChatFormatting.RED)),
        
            Component.m_237113_("同化/游走：\n")
                    .m_7220_(Component.m_237113_("僵尸击杀目标后会生成一个新的僵尸；骷髅射手在攻击后有概率后撤并提高移速。").m_130940_(ChatFormatting.RED)),
        
            Component.m_237113_("注魔：\n")
                    .m_7220_(Component.m_237113_("在铁砧中将需要的附魔物品放在左侧，附魔容器（EnchantLoader）放在右侧，同时花费1级经验，即可使附魔物品的任意一项附魔等级+1（不可超过最大值）").m_130940_(ChatFormatting.LIGHT_PURPLE)),
        
            Component.m_237113_("来自高处的恶意：\n")
                    .m_7220_(Component.m_237113_("在高度（Y轴=0为参考水平高度）130格至530格的区间内，玩家从高度100格起每20格增加%5概率获得2秒的不同等级的“厄风”的负面效果（13秒冷却）。").m_130940_(ChatFormatting.GRAY)),
        
            Component.m_237113_("添加的合成配方（下一面）\n"),
        
            Component.m_237113_("合成配方：\n")
                    .m_7220_(Component.m_237113_("鞍：3个皮革+1个铁锭。").m_130940_(ChatFormatting.GOLD))
                    .m_7220_(Component.m_237113_("附魔金苹果：8个附魔之瓶+1个金苹果。").m_130940_(ChatFormatting.GOLD))
    };
    
    /**
     * Runs on every login, but the guard inside limits the gift to one per player. Players who
     * already hold the flag fall through and nothing happens.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances are handled, so the persistent data read and written below
        // belongs to the server's copy of the player, which is the copy saved with the world.
        if (event.getEntity() instanceof ServerPlayer player) {
            // 获取玩家的持久化数据
            CompoundTag persistentData = player.getPersistentData();
            // When the mod's compound is not there yet, this yields a fresh empty compound. On a
            // first login, for example, that compound has no flag, the check below reads false,
            // and the book is given.
            CompoundTag modData = persistentData.m_128469_(MOD_DATA_TAG);
            
            // 检查是否已经收到过书
            if (!modData.m_128471_(BOOK_RECEIVED_KEY)) {
                // 给予书并标记为已领取
                giveEncyclopediaBook(player);
                // The flag is set after the book is handed over. Moving this above the give call
                // would mark the player even if building or giving the book failed partway.
                modData.m_128379_(BOOK_RECEIVED_KEY, true);
                // The compound is put back under MOD_DATA_TAG so the flag is stored even when the
                // lookup above produced a new empty compound that was not yet attached to the
                // persistent data.
                persistentData.m_128365_(MOD_DATA_TAG, modData);
            }
        }
    }
    
    /**
     * Builds a complete written book from scratch on every call and hands it to the player. The
     * only caller in this class is the login handler, which guards it with the received flag.
     * Calling it from elsewhere without that guard would give duplicates.
     */
    private static void giveEncyclopediaBook(Player player) {
        // A new stack of one written book. Because its size is one, the inventory insert below
        // either places the whole stack or places none of it.
        ItemStack book = new ItemStack(Items.f_42615_);
        // Title, author, generation, pages and the resolved flag are all written into the tag
        // obtained here, and that tag is what makes the item display as a readable signed book.
        CompoundTag nbt = book.m_41784_();
        
        // 设置书的基本属性
        nbt.m_128359_("title", BOOK_TITLE);
        // The author shows in the book's tooltip and on its title screen. It is plain text, not a
        // Component, so it carries no colour styling.
        nbt.m_128359_("author", BOOK_AUTHOR);
        // Copying a written book raises this value by one on each copy. Starting at zero lets
        // players make copies of the gift.
        nbt.m_128405_("generation", 0); // 原本版
        
        // 设置书的页面
        ListTag pages = new ListTag();
        // One page is produced for each entry of BOOK_PAGES, in array order. With the array as
        // written, the welcome page comes first and the recipe page comes last. Adding or
        // reordering entries in the array adds or reorders pages directly.
        for (Component page : BOOK_PAGES) {
            // Written-book pages are stored as JSON text strings, so each page Component,
            // including its appended parts and their colours, is serialized to JSON. A page whose
            // parent and child parts carry different formatting keeps both, because the children
            // are nested inside the parent's JSON.
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(page)));
        }
        // Any pages list already on the tag is replaced by this one. Since the stack was created
        // just above, that list is always the complete book.
        nbt.m_128365_("pages", pages);
        
        // 标记为已解析
        nbt.m_128379_("resolved", true);
        
        // 给予玩家书，背包满时掉落在玩家位置
        if (!player.m_36356_(book)) {
            // When the inventory insert reports that the book could not be placed, for example
            // because the inventory is full, the book is dropped as an item entity at the player's
            // position, raised by 1.0 block. The chat notice after this block is sent in both
            // cases, whether the book went into the inventory or was dropped, and its legacy
            // section-sign formatting codes colour the surrounding text around the title.
            player.m_5552_(book, 1.0F);
        }
        
        // 发送消息给玩家
        player.m_213846_(Component.m_237113_("§6[系统] §3你获得了")
                .m_130946_(BOOK_TITLE).m_130946_("§3！"));
    }
}
