/*
 * Supplies the fixed question set for a multiple-choice questionnaire by subclassing
 * DiagnosisQuestionnaire. The constructor forwards every argument unchanged to the base class, and
 * the only added behaviour is the createQuestions override. That override replaces the inherited
 * questions list with a new ArrayList and appends 69 StringListRequest entries in a fixed order,
 * each pairing one Japanese prompt with exactly three answer labels. It then stores the list size
 * in the inherited questionCount field. The count is read from the list after the last add, so it
 * stays in step with whatever entries are added or removed above it.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import common.diagnosis.quiz.base.DiagnosisQuestionnaire;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds no fields of its own; the state it touches, the questions list and questionCount, is
 * inherited, so the subclass differs from its base only in the content that createQuestions
 * builds.
 */
public class PreviousLifeDiagnosis extends DiagnosisQuestionnaire {

    /**
     * Adds no setup of its own: the context, resource id, the two boolean flags, the navigation
     * bar TextView and the varargs views are handed to the base constructor in the same order. Any
     * rule on these values, such as what a null navBar or an empty views array means, is left to
     * the base class.
     */
    public PreviousLifeDiagnosis(Context context, int resourceId, boolean setTypeface, boolean showOnBackground, TextView navBar, View... views) {
        super(context, resourceId, setTypeface, showOnBackground, navBar, views);
    }

    /**
     * Entries go into the list in source order, so the first prompt here sits at index 0 and the
     * last at index 68; moving a block changes the index at which that prompt and every prompt
     * after it is stored.
     */
    @Override
    protected void createQuestions() {
        // Assigns a fresh ArrayList instead of clearing or appending to the inherited one, so a
        // repeated call starts again from empty and leaves 69 entries rather than 138; any list
        // the field held before is dropped.
        questions = new ArrayList<>();

        // Every entry is built the same way, from a prompt string plus an Arrays.asList of three
        // labels. That list is fixed-size, so a later add or remove on the choices would throw
        // UnsupportedOperationException, while replacing an element with set is allowed. Every
        // entry in this method keeps exactly three choices.
        questions.add(new StringListRequest(
                "あなたがふと懐かしいと感じるのはどの風景？",
                Arrays.asList("田園風景", "古いお城", "神社やお寺")
        ));

        questions.add(new StringListRequest(
                "あなたが親近感を覚えるのはどの時代？",
                Arrays.asList("中世ヨーロッパ", "ジュラ紀", "明治時代")
        ));

        questions.add(new StringListRequest(
                "次に生まれ変わるとしたら何になると思いますか？",
                Arrays.asList("異性の人間", "野生の動物", "短命な植物")
        ));

        questions.add(new StringListRequest(
                "あなたの好きな色は？",
                Arrays.asList("ド派手な原色系", "ゆるゆるパステル系", "シックなモノクロ系")
        ));

        questions.add(new StringListRequest(
                "あなたが一番大切にしているアクセサリーは？",
                Arrays.asList("時計", "指輪", "ネックレス")
        ));

        questions.add(new StringListRequest(
                "あなたの部屋にある時計はどんなタイプ？",
                Arrays.asList("昔ながらのアナログ時計", "最新のデジタル時計", "時計は持っていない")
        ));

        questions.add(new StringListRequest(
                "あなたの兄弟姉妹は何人？",
                Arrays.asList("1人", "2人以上", "兄弟はいない")
        ));

        questions.add(new StringListRequest(
                "あなたは次のうちどんなタイプ？",
                Arrays.asList("報われない努力家", "ドジな天才肌", "印象の薄い器用者")
        ));

        questions.add(new StringListRequest(
                "あなたのとってのパワースポットは？",
                Arrays.asList("神々が住む山", "生命の源である海", "雑多な大都会")
        ));

        questions.add(new StringListRequest(
                "あなたの欠点は次のうちどれ？",
                Arrays.asList("すぐに諦める癖がある", "ついつい怠けてしまう", "負けを認められない")
        ));

        questions.add(new StringListRequest(
                "学校の勉強で得意な科目はどれ？",
                Arrays.asList("暗記系の文系科目", "応用系の理数科目", "頭より体の体育系科目")
        ));

        questions.add(new StringListRequest(
                "あなたがホッとできる場所は？",
                Arrays.asList("自分の部屋", "お洒落なカフェ", "深夜のコンビニ")
        ));

        questions.add(new StringListRequest(
                "恋人に裏切られたらどうする？",
                Arrays.asList("ショックで寝込む", "別れを告げる", "裏切られても許す")
        ));

        questions.add(new StringListRequest(
                "友達になるなら次のうちどんな人？",
                Arrays.asList("話し上手な人気者", "物静かな秀才", "のんびりした天然ちゃん")
        ));

        questions.add(new StringListRequest(
                "あなたの良い所をあげるとすれば？",
                Arrays.asList("誰とでも仲良くなれるところ", "気配りできるところ", "マイペースなところ")
        ));

        questions.add(new StringListRequest(
                "あなたの嫌いなタイプの人は？",
                Arrays.asList("信用できない人", "無口で会話が続かない人", "人に気を使わない人")
        ));

        // Choices may be as short as one character; the labels are passed through as written, with
        // no trimming or length rule applied here.
        questions.add(new StringListRequest(
                "SかMでいえばどっち？",
                Arrays.asList("S", "M", "両方")
        ));

        questions.add(new StringListRequest(
                "あなたの理想の人生は？",
                Arrays.asList("苦難を乗り越えた人生", "何でもいいから楽な人生", "情熱的な恋に生きる人生")
        ));

        questions.add(new StringListRequest(
                "友達と恋人ならどちらが大切？",
                Arrays.asList("友達でしょ", "絶対に恋人", "それだけは選べない")
        ));

        questions.add(new StringListRequest(
                "あなたの好きな言葉は次のうちどれ？",
                Arrays.asList("有言実行", "天下無双", "四面楚歌")
        ));

        questions.add(new StringListRequest(
                "洋食と和食、どちらが好き？",
                Arrays.asList("洋食", "和食", "どちらでもよい")
        ));

        questions.add(new StringListRequest(
                "恋人にするならどんな人がいい？",
                Arrays.asList("優しい人", "お茶目な人", "ルックスが良い人")
        ));

        questions.add(new StringListRequest(
                "嫌いな人から頼み事をされた時は？",
                Arrays.asList("仕方なく引き受ける", "見返り次第では引き受ける", "絶対に断る")
        ));

        questions.add(new StringListRequest(
                "悩み事を相談するなら最初は誰に？",
                Arrays.asList("家族", "恋人", "友達")
        ));

        questions.add(new StringListRequest(
                "次のうち絶対に触れないモノは？",
                Arrays.asList("ヘビ", "カエル", "ゴキブリ")
        ));

        questions.add(new StringListRequest(
                "料理を選ぶときあなたは？",
                Arrays.asList("おすすめメニュー", "しばらく迷い続ける", "既に決まっている")
        ));

        questions.add(new StringListRequest(
                "あなたはコンプレックスの多い方ですか？",
                Arrays.asList("かなり多い", "少ない方だと思う", "コンプレックスはない")
        ));

        questions.add(new StringListRequest(
                "あなたが一番よく使う道具は？",
                Arrays.asList("小物入れ", "工具類", "文具系")
        ));

        questions.add(new StringListRequest(
                "あなたが小学生の頃に得意だったのは？",
                Arrays.asList("国語", "算数", "音楽")
        ));

        questions.add(new StringListRequest(
                "あなたが飼いたい動物は？",
                Arrays.asList("犬", "馬", "鳥")
        ));

        questions.add(new StringListRequest(
                "聴いていると落ち着く音楽は？",
                Arrays.asList("クラシック", "ロック", "和太鼓")
        ));

        questions.add(new StringListRequest(
                "あなたの身長はどれくらい？",
                Arrays.asList("平均くらい", "高め", "低め")
        ));

        questions.add(new StringListRequest(
                "苦手な食べ物は？",
                Arrays.asList("甘いモノ", "激辛系", "コッテリ系")
        ));

        questions.add(new StringListRequest(
                "嫌なことがあったらどうする？",
                Arrays.asList("思いっきり叫ぶ", "寝て忘れる", "気にしない")
        ));

        // Prompts may contain an ellipsis or end without a question mark; the text is stored
        // exactly as written, with no formatting added.
        questions.add(new StringListRequest(
                "気になる人の鼻から鼻毛が出ている…どうする？",
                Arrays.asList("見なかったことにする", "さりげなく教えてあげる", "ハッキリ伝えてあげる")
        ));

        questions.add(new StringListRequest(
                "親友と同じ人を好きになってしまった…どうする？",
                Arrays.asList("黙って身を引く", "友達に伝えて身を引いてもらう", "黙って先に告白する")
        ));

        questions.add(new StringListRequest(
                "両親が夫婦げんかを始めてしまった…どうやって止める？",
                Arrays.asList("止めない", "どちらかに加勢する", "自分もけんかに参加する")
        ));

        questions.add(new StringListRequest(
                "どうしても欲しいものが…でもお金がない！どうする？",
                Arrays.asList("ガマンする", "盗む", "借金する")
        ));

        questions.add(new StringListRequest(
                "自分が幹事の際、ワリカンの額は…",
                Arrays.asList("少し多めに徴収する", "端数は切り捨ててしまう", "1円単位でしっかり割る")
        ));

        // This entry and the next share an identical choice list in the same order and differ only
        // in the prompt, so they remain two separate entries at two separate positions.
        questions.add(new StringListRequest(
                "そんなに仲良くない友だちがイジメられている…どうする？",
                Arrays.asList("すぐに助ける", "後から事情を聞く", "見なかったことにする")
        ));

        questions.add(new StringListRequest(
                "あなたの親友がイジメられている…どうする？",
                Arrays.asList("すぐに助ける", "後から事情を聞く", "見なかったことにする")
        ));

        questions.add(new StringListRequest(
                "あなたの友達がイジメに荷担していた…どうする？",
                Arrays.asList("すぐに止めさせる", "その場で絶交する", "見なかったことにする")
        ));

        questions.add(new StringListRequest(
                "小学校の運動会で得意だったのは？",
                Arrays.asList("かけっこ", "騎馬戦", "組体操")
        ));

        questions.add(new StringListRequest(
                "電車の中でホッとする位置は？",
                Arrays.asList("座席", "ドアのすぐ横", "車両の端っこ")
        ));

        questions.add(new StringListRequest(
                "相手に馬鹿にされていると感じたらどうする？",
                Arrays.asList("その場で応戦する", "気にしない", "後日数倍返し決定")
        ));

        // The three amount labels are plain text; nothing here parses them as numbers or checks
        // that the ranges they name fit together.
        questions.add(new StringListRequest(
                "財布には今どれくらいのお金が入ってる？",
                Arrays.asList("1000円以下", "5000円以上", "10000円以上")
        ));

        questions.add(new StringListRequest(
                "結婚式をするならどこがいい？",
                Arrays.asList("海辺の教会", "別荘地のホテル", "都心のレストラン")
        ));

        questions.add(new StringListRequest(
                "友達の恋人が12歳年上だったあなたはどう思う？",
                Arrays.asList("年齢なんか関係ない", "お金目当てかなでしょ？", "いいんじゃない？")
        ));

        questions.add(new StringListRequest(
                "あなたが自分のスマホを最初に持ったのはいつ？",
                Arrays.asList("小学生の頃", "中学生の頃", "高校卒業してから")
        ));

        questions.add(new StringListRequest(
                "絶対に恋人にしたくないタイプの異性は？",
                Arrays.asList("束縛する人", "借金まみれの人", "浮気グセがある人")
        ));

        questions.add(new StringListRequest(
                "絶対に友達にしたくないタイプの人は？",
                Arrays.asList("すぐ嘘をつく人", "約束を守らない人", "怒りっぽい人")
        ));

        questions.add(new StringListRequest(
                "食後に飲むならどれがいい？",
                Arrays.asList("コーヒー", "紅茶", "オレンジジュース")
        ));

        questions.add(new StringListRequest(
                "この世で一番大切なのはどれだと思いますか？",
                Arrays.asList("金", "権力", "愛")
        ));

        // Shares its three choices, in the same order, with the entry two positions later; the
        // entry between them reuses only one of those labels, inside a different list.
        questions.add(new StringListRequest(
                "友達と見に行きたいスポーツは？",
                Arrays.asList("野球", "サッカー", "バスケ")
        ));

        questions.add(new StringListRequest(
                "恋人と見に行きたいスポーツは？",
                Arrays.asList("サッカー", "ラグビー", "スケート")
        ));

        // Same choice list as the first of the three sports entries, built again with its own
        // Arrays.asList call rather than reusing that list object.
        questions.add(new StringListRequest(
                "自分でスポーツをやるとしたらどれ？",
                Arrays.asList("野球", "サッカー", "バスケ")
        ));

        questions.add(new StringListRequest(
                "山に行くとしたらどれを持っていく？",
                Arrays.asList("お守り", "火器類", "恋人にもらった指輪")
        ));

        questions.add(new StringListRequest(
                "自分に自信がある？",
                Arrays.asList("ある", "ない", "わからない")
        ));

        questions.add(new StringListRequest(
                "自信満々で間違ったことをしている人がいたらどうする？",
                Arrays.asList("間違いを教えてあげる", "さり気なく気づかせる", "放っておく")
        ));

        questions.add(new StringListRequest(
                "気になる異性から好意を持たれているような気がする…",
                Arrays.asList("こちらからもアピールする", "告白されるのを待つ", "冷たくする")
        ));

        questions.add(new StringListRequest(
                "恋人のいる異性にアプローチされたらどうする？",
                Arrays.asList("無視する", "こちらもアプローチする", "迷惑だとハッキリ言う")
        ));

        questions.add(new StringListRequest(
                "友達が不倫をしているかも…どうする？",
                Arrays.asList("ハッキリ聞く", "さり気なく聞く", "何もしない")
        ));

        questions.add(new StringListRequest(
                "あなたが異性に一番求めるのは何？",
                Arrays.asList("経済力", "運動能力", "包容力")
        ));

        questions.add(new StringListRequest(
                "TVドラマを見るならどれがいい？",
                Arrays.asList("サスペンス系", "コメディー系", "ドラマは見ない")
        ));

        questions.add(new StringListRequest(
                "ダイエットしている人をどう思う？",
                Arrays.asList("大変そう…", "自分も頑張ろう…", "無駄なのに…")
        ));

        questions.add(new StringListRequest(
                "あなたがファッションで一番こだわっているのはどれ？",
                Arrays.asList("ジャンル", "色", "季節感")
        ));

        questions.add(new StringListRequest(
                "もう一度人生をやり直せるならいつに戻りたい？",
                Arrays.asList("赤ちゃん時代", "小学校時代", "高校時代")
        ));

        questions.add(new StringListRequest(
                "子供の頃に好きだった遊びは？",
                Arrays.asList("鬼ごっこ", "かくれんぼ", "おままごと")
        ));

        // Last of the 69 entries, at index 68; anything appended after it must still come before
        // questionCount is set below, or the count would be one short of the list's real length.
        questions.add(new StringListRequest(
                "10年後、あなたの理想像は？",
                Arrays.asList("実業家になっている", "政治家になっている", "わからない")
        ));

        // Remember how many questions were loaded
        questionCount = questions.size();
    }
}
